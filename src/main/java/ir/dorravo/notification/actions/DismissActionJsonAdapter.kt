/*
 * Moshi adapter for DismissAction, which has no properties. Reading walks one JSON object and
 * throws away every key and value inside it. Writing produces an empty object.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// ktlint-disable max-line-length
@Suppress(
    "DEPRECATION",
    "ReplaceJavaStaticMethodWithKotlinAnalog",
    "unused",
    "UNCHECKED_CAST",
    "RedundantVisibilityModifier",
    "RedundantExplicitType",
    "LocalVariableName",
    "RedundantSetter",
    "RedundantGetter"
)
internal class DismissActionJsonAdapter(moshi: Moshi) : JsonAdapter<DismissAction>() {
    /**
     * selectName can match nothing in an empty option list, so it returns -1 for each key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): DismissAction {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and value are both skipped, which leaves the reader at the next key
                    // or at the object's end.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A new DismissAction is returned no matter which keys were present.
        return DismissAction()
    }

    override fun toJson(writer: JsonWriter, value_: DismissAction?) {
        if (value_ == null) {
            // A null value is refused here; wrap the adapter in nullSafe() to accept it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DismissAction)"
}
