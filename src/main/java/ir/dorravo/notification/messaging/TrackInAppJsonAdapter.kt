/*
 * Converts TrackInApp to and from JSON with Moshi. fromJson reads each known key into a local
 * variable and skips unknown keys. It rejects JSON nulls for the required strings and for time.
 * After the object ends, it checks that action and campaignId were present and builds the
 * instance: directly when data was read, otherwise through a reflectively found default-argument
 * constructor. It then copies event, id, signature, time and type onto that instance. toJson
 * writes all eight keys in a fixed order, and the only state kept between calls is the cached
 * constructor.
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
import kotlin.jvm.internal.DefaultConstructorMarker

class TrackInAppJsonAdapter(moshi: Moshi) : JsonAdapter<TrackInApp>() {
    /**
     * The position of each name here is the case number selectName returns in fromJson, so this
     * order must match the when branches; a key not listed gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "campaignId", "data", "event", "id",
        "signature", "time", "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(),
            "data")
    /**
     * Only signature uses this adapter, so a JSON null is accepted there instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "signature")
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")
    @Volatile
    private var constructorRef: Constructor<TrackInApp>? = null

    override fun fromJson(reader: JsonReader): TrackInApp {
        var action: String? = null
        var campaignId: String? = null
        var data: Map<String, String>? = null
        var event: String? = null
        var id: String? = null
        var signature: String? = null
        // Separates an absent signature, which leaves the instance's value untouched, from an
        // explicit JSON null, which overwrites it with null.
        var signatureSet = false
        var time: Time? = null
        var type: String? = null
        // Bit 2 is cleared once "data" was read; otherwise the default-argument constructor is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values rather than causing a
                    // failure.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    action = this.stringAdapter.fromJson(reader)
                    if (action == null) {
                        // A JSON null for a required string fails immediately, naming both the
                        // Kotlin property and the JSON key.
                        throw Util.unexpectedNull("name", "action", reader)
                    }
                }
                1 -> {
                    campaignId = this.stringAdapter.fromJson(reader)
                    if (campaignId == null) {
                        throw Util.unexpectedNull("messageId", "campaignId", reader)
                    }
                }
                2 -> {
                    data = this.nullableMapOfStringStringAdapter.fromJson(reader)
                    // -1 and -5 gives -5, so only bit 2 (value 4), which belongs to the data
                    // parameter, is cleared.
                    mask0 = mask0 and -5
                }
                3 -> {
                    event = this.stringAdapter.fromJson(reader)
                    if (event == null) {
                        throw Util.unexpectedNull("event", "event", reader)
                    }
                }
                4 -> {
                    id = this.stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                5 -> {
                    signature = this.nullableStringAdapter.fromJson(reader)
                    signatureSet = true
                }
                6 -> {
                    time = this.timeAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }
                }
                7 -> {
                    type = this.stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
            }
        }
        reader.endObject()
        val newInstance: TrackInApp
        // -5 means every defaultable parameter was supplied, so the ordinary constructor is
        // called; for example, {"action":"open","campaignId":"c1","data":null} arrives here with
        // data null.
        if (mask0 == -5) {
            // Missing required keys are detected only after the whole object has been read.
            if (action == null) {
                throw Util.missingProperty("name", "action", reader)
            }
            if (campaignId == null) {
                throw Util.missingProperty("messageId", "campaignId", reader)
            }
            newInstance = TrackInApp(action, campaignId, data)
        } else {
            val localConstructor: Constructor<TrackInApp> = this.constructorRef ?: run {
                // The lookup signature is the three declared parameters plus the int mask and the
                // marker type that Kotlin default-argument constructors take.
                val constructorProperties =
                    arrayOf<Class<*>>(String::class.java, String::class.java, Map::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER!!)
                val it = TrackInApp::class.java.getDeclaredConstructor(*constructorProperties)
                this.constructorRef = it
                it
            }
            if (action == null) {
                throw Util.missingProperty("name", "action", reader)
            }
            if (campaignId == null) {
                throw Util.missingProperty("messageId", "campaignId", reader)
            }
            // With mask0 still -1, bit 2 is set, so the constructor substitutes the declared
            // default null for data; for example, {"action":"open","campaignId":"c1"} yields data
            // == null this way.
            newInstance = localConstructor.newInstance(action, campaignId, data, mask0, null as DefaultConstructorMarker?)
        }
        // These fields keep the value the constructed object already has unless the JSON supplied
        // one.
        newInstance.event = event ?: newInstance.event
        newInstance.id = id ?: newInstance.id
        if (signatureSet) {
            newInstance.signature = signature
        }
        newInstance.time = time ?: newInstance.time
        newInstance.type = type ?: newInstance.type
        return newInstance
    }

    override fun toJson(writer: JsonWriter, value: TrackInApp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("action")
            this.stringAdapter.toJson(writer, value.name)
            writer.name("campaignId")
            this.stringAdapter.toJson(writer, value.messageId)
            writer.name("data")
            this.nullableMapOfStringStringAdapter.toJson(writer, value.data)
            // The five fields not taken by the constructor follow the three constructor fields,
            // giving the same eight keys that fromJson accepts.
            writer.name("event")
            this.stringAdapter.toJson(writer, value.event)
            writer.name("id")
            this.stringAdapter.toJson(writer, value.id)
            writer.name("signature")
            this.nullableStringAdapter.toJson(writer, value.signature)
            writer.name("time")
            this.timeAdapter.toJson(writer, value.time)
            writer.name("type")
            this.stringAdapter.toJson(writer, value.type)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TrackInApp)"
    }
}
