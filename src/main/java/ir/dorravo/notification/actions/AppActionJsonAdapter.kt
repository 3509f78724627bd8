/*
 * Reads and writes AppAction as JSON. AppAction has no fields, so reading consumes one object by
 * skipping every name and value in it. Writing emits an empty object.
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
internal class AppActionJsonAdapter(moshi: Moshi) : JsonAdapter<AppAction>() {
    /**
     * With no names to match, selectName returns -1 for every key, so the loop below only ever
     * skips.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): AppAction {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader positioned at the next
                    // key, whatever the value's shape.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each read yields a new AppAction, whatever keys the input held.
        return AppAction()
    }

    override fun toJson(writer: JsonWriter, value_: AppAction?) {
        // A null value is rejected; nullable values need this adapter wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AppAction)"
}
