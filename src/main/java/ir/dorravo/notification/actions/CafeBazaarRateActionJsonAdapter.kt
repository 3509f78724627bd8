/*
 * Converts CafeBazaarRateAction to and from JSON. The class carries no data, so any object's
 * contents are discarded on read, and an empty object is written.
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
internal class CafeBazaarRateActionJsonAdapter(moshi: Moshi) : JsonAdapter<CafeBazaarRateAction>() {
    /**
     * An empty option list makes every key unknown to selectName, which then reports -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): CafeBazaarRateAction {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Each unknown value is skipped whole, nested objects and arrays included,
                    // before the next key is read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parsed content never affects the result; a fresh instance is returned.
        return CafeBazaarRateAction()
    }

    override fun toJson(writer: JsonWriter, value_: CafeBazaarRateAction?) {
        if (value_ == null) {
            // Writing null is refused unless the adapter is wrapped with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CafeBazaarRateAction)"
}
