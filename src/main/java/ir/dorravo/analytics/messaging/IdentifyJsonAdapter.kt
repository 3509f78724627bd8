/*
 * Converts Identify events to and from JSON with Moshi, covering identity plus five fields
 * inherited from SystemEvent. Reading collects each known field into locals and builds the object
 * with the primary or the defaults constructor, depending on whether identity was present. It then
 * assigns the inherited fields only when they were read, so absent keys keep the SystemEvent
 * defaults. Writing emits all six fields in a fixed order.
 */
package ir.dorravo.analytics.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.dorravo.utils.common.Time
import java.lang.reflect.Constructor

internal class IdentifyJsonAdapter(moshi: Moshi) : JsonAdapter<Identify>() {
    /**
     * The defaults constructor is looked up lazily and cached; the field is volatile so other
     * threads see the cached value, and a race only repeats the reflection lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Identify>? = null

    /**
     * The position of each name here is the branch number that selectName returns in fromJson.
     */
    private val options = JsonReader.Options.of(
        "identity", "event", "id",
        "signature", "time", "type"
    )

    /**
     * This adapter is shared by identity and signature, which may be null; the non-null adapter
     * below is used for event, id and type.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java, emptySet(), "identity"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "event"
    )

    private val timeAdapter = moshi.adapter<Time>(
        Time::class.java, emptySet(), "time"
    )

    override fun fromJson(reader: JsonReader): Identify {
        var identity: String? = null
        var event: String? = null
        var id: String? = null
        var signature: String? = null
        var time: Time? = null
        var type: String? = null
        // Records an explicit signature key, so a JSON null still overwrites the inherited value.
        var signatureIsSet = false
        // bit 0 is cleared once "identity" is read; otherwise the default value is used
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // A result of -1 means an unknown name; the name and its value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    identity = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                // When event, id, time or type is present as null, Util.unexpectedNull throws;
                // when the key is absent, the inherited default is kept.
                1 -> event = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("event", "event", reader)

                2 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                3 -> {
                    signature = nullableStringAdapter.fromJson(reader)
                    signatureIsSet = true
                }

                4 -> time = timeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("time", "time", reader)

                5 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
            }
        }

        reader.endObject()

        // For example, {"identity":"a"} turns -1 into 0xfffffffe, so the plain constructor is
        // used. Without identity, mask0 stays -1 and the synthetic constructor supplies the
        // default for identity.
        val result: Identify = if (mask0 == 0xfffffffe.toInt()) {
            Identify(
                identity = identity,
            )
        } else {
            val localConstructor = this.constructorRef
                ?: Identify::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter.
            localConstructor.newInstance(identity, mask0, null)
        }

        return result.apply {
            if (event != null) this.event = event
            if (id != null) this.id = id
            if (signatureIsSet) this.signature = signature
            if (time != null) this.time = time
            if (type != null) this.type = type
        }
    }

    override fun toJson(writer: JsonWriter, value: Identify?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All six names are always written in this order; a null identity or signature is passed
        // to the writer as null.
        writer.beginObject()

        writer.name("identity")
        nullableStringAdapter.toJson(writer, value.identity)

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

    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(Identify)") }
}
