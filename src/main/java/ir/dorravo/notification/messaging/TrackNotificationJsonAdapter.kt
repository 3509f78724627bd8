/*
 * Converts TrackNotification to and from JSON with Moshi, mapping the JSON keys "action" and
 * "trackId" onto the properties name and messageId. fromJson reads keys in any order into local
 * variables. It then builds the object with the plain three-argument constructor when "data" was
 * present, or otherwise with a reflectively found synthetic constructor that applies the default.
 * Afterwards it assigns the mutable properties, but only for keys that appeared. toJson writes all
 * eight keys in one fixed order. The only state kept between calls is the cached constructor.
 */
package ir.dorravo.notification.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.dorravo.utils.common.Time
import java.lang.reflect.Constructor

internal class TrackNotificationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TrackNotification>() {

    @Volatile
    private var constructorRef: Constructor<TrackNotification>? = null

    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the branches 0 to 7 in fromJson; unknown names give -1.
     */
    private val options = JsonReader.Options.of("action", "trackId", "data", "event", "id", "signature", "time", "type")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    private val nullableMapOfStringStringAdapter =
        moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "data")
    /**
     * Same String type as stringAdapter, but used only where a JSON null is an accepted value.
     */
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "signature")
    private val timeAdapter = moshi.adapter<Time>(Time::class.java, emptySet(), "time")

    override fun fromJson(reader: JsonReader): TrackNotification {
        var name: String? = null
        var messageId: String? = null
        var data: Map<String, String>? = null
        var event: String? = null
        var id: String? = null
        var signature: String? = null
        // Signature may legitimately be null, so this flag is what tells an explicit JSON null
        // apart from an absent key.
        var signatureSet = false
        var time: Time? = null
        var type: String? = null
        // Bit mask of constructor parameters that keep their default value
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required key fails at once, and the error names both the
                    // Kotlin property and the JSON key.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "action", reader)
                }
                1 -> {
                    messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId", "trackId", reader)
                }
                2 -> {
                    data = nullableMapOfStringStringAdapter.fromJson(reader)
                    // Clears bit 2, the third constructor parameter, to record that data was
                    // supplied: -1 and 0xfffffffb gives 0xfffffffb.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    event = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event", reader)
                }
                4 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                5 -> {
                    signature = nullableStringAdapter.fromJson(reader)
                    signatureSet = true
                }
                6 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                }
                7 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name must be skipped before the value; otherwise the reader would still
                    // be positioned on the name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: TrackNotification
        // The mask equals 0xfffffffb only when bit 2 was cleared, so the direct constructor is
        // used only when the "data" key was present, even if its value was null.
        if (mask0 == 0xfffffffb.toInt()) {
            result = TrackNotification(
                name ?: throw Util.missingProperty("name", "action", reader),
                messageId ?: throw Util.missingProperty("messageId", "trackId", reader),
                data,
            )
        } else {
            // "data" was absent, so the synthetic constructor fills in its default value
            val localConstructor = this.constructorRef ?: TrackNotification::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Map::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // A mask of -1 leaves bit 2 set, so the constructor uses the default for data; the
            // trailing null fills the marker parameter.
            result = localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "action", reader),
                messageId ?: throw Util.missingProperty("messageId", "trackId", reader),
                data,
                mask0,
                null,
            )
        }
        // A `?:` keeps the value the constructor set whenever a key was missing, so absent keys
        // never override defaults; signature uses its flag instead, so a JSON null does overwrite
        // it.
        return result.apply {
            this.event = event ?: this.event
            this.id = id ?: this.id
            this.signature = if (signatureSet) signature else this.signature
            this.time = time ?: this.time
            this.type = type ?: this.type
        }
    }

    override fun toJson(writer: JsonWriter, value: TrackNotification?) {
        // This adapter rejects a null value outright; nullable values need the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value.name)
        writer.name("trackId")
        stringAdapter.toJson(writer, value.messageId)
        writer.name("data")
        nullableMapOfStringStringAdapter.toJson(writer, value.data)
        writer.name("event")
        stringAdapter.toJson(writer, value.event)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("signature")
        nullableStringAdapter.toJson(writer, value.signature)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 39 is only a starting buffer size for the fixed adapter description.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("TrackNotification").append(')')
        }
    }
}
