/*
 * Reads and writes InAppMessageAction as a JSON object with the keys id, close and action. Each
 * key is matched by its position in options and handed to an adapter that Moshi supplies once, at
 * construction. fromJson starts from the defaults and overwrites only the fields it reads, so a
 * repeated key keeps its last value. toJson writes all three names in a fixed order.
 */
package ir.dorravo.notification.inapp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.dorravo.notification.actions.NotificationAction

internal class InAppMessageActionJsonAdapter(moshi: Moshi) : JsonAdapter<InAppMessageAction>() {
    /**
     * The order here must match the when branches in fromJson: 0 is id, 1 is close and 2 is
     * action.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "close", "action")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "closing")

    private val nullableActionAdapter: JsonAdapter<NotificationAction?> =
        moshi.adapter(NotificationAction::class.java, emptySet(), "action")

    override fun toString(): String = "GeneratedJsonAdapter(InAppMessageAction)"

    override fun fromJson(reader: JsonReader): InAppMessageAction {
        var id: String? = null
        var closing = false
        var action: NotificationAction? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                // A JSON null for close throws a missing-property error instead of falling back to
                // false, while an absent key keeps false.
                1 -> closing = booleanAdapter.fromJson(reader)
                    ?: throw Util.missingProperty("closing", "close", reader)
                2 -> action = nullableActionAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InAppMessageAction(
            id = id,
            closing = closing,
            action = action
        )
    }

    override fun toJson(writer: JsonWriter, value: InAppMessageAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("close")
        booleanAdapter.toJson(writer, value.closing)
        writer.name("action")
        nullableActionAdapter.toJson(writer, value.action)
        writer.endObject()
    }
}
