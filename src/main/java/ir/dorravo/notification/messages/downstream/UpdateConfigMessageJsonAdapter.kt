/*
 * Converts UpdateConfigMessage to and from a JSON object with the keys update and remove, using a
 * String-to-String map adapter and a String list adapter resolved once from the given Moshi.
 * fromJson clears one mask bit for each key it reads. It then calls the primary constructor if
 * both keys appeared, or otherwise a cached synthetic constructor, found by reflection, that
 * supplies the empty defaults. toJson writes both keys in that same order.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UpdateConfigMessageJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdateConfigMessage>() {
    /**
     * Volatile so a constructor looked up by one thread is visible to others; a race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UpdateConfigMessage>? = null

    /**
     * Index 0 (update) and index 1 (remove) are the case numbers and mask bits used in fromJson.
     */
    private val options = JsonReader.Options.of("update", "remove")
    private val mapOfStringStringAdapter = moshi.adapter<Map<String, String>>(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        emptySet(),
        "updateValues"
    )

    private val listOfStringAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "removeValues"
    )

    /**
     * Unknown keys are skipped and a repeated key keeps its last value; an explicit JSON null for
     * either key throws instead of taking the empty default.
     */
    override fun fromJson(reader: JsonReader): UpdateConfigMessage {
        var updateValueMap: Map<String, String>? = null
        var removeValueList: List<String>? = null
        // A cleared bit marks a property that was present in the JSON; set bits fall back to defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    updateValueMap = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "updateValues",
                        "update",
                        reader
                    )
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    removeValueList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "removeValues",
                        "remove",
                        reader
                    )
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both properties were present, so the primary constructor can be used directly
        if (mask0 == -4) {
            // Reached when mask0 is -1 with bits 0 and 1 cleared (0xFFFFFFFC); the casts succeed
            // because each bit is cleared only after a non-null value was read.
            return UpdateConfigMessage(
                updateValueMap as Map<String, String>,
                removeValueList as List<String>
            )
        }
        // Otherwise the synthetic defaults constructor fills in the missing properties
        val localConstructor: Constructor<UpdateConfigMessage> = this.constructorRef
            ?: UpdateConfigMessage::class.java.getDeclaredConstructor(
                Map::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Arguments match the lookup: map, list, mask0, then null for the marker. Example: JSON
        // holding only update leaves mask0 at -2, so bit 1 stays set and removeValues becomes an
        // empty list.
        return localConstructor.newInstance(updateValueMap, removeValueList, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: UpdateConfigMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.let {
            it.beginObject()
            it.name("update")
            // Both properties are non-null by type, so both keys are written with a map or a list,
            // not JSON null.
            mapOfStringStringAdapter.toJson(writer, value.updateValues)
            it.name("remove")
            listOfStringAdapter.toJson(writer, value.removeValues)
            it.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UpdateConfigMessage)"
    }
}
