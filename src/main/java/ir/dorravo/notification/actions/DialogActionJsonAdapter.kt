/*
 * Moshi adapter that maps DialogAction to a JSON object with the names title, content, icon,
 * buttons and inputs. The adapters for the field types are taken from the Moshi instance once, at
 * construction, and reused for every read and write. Reading accepts missing and unknown keys.
 * Writing emits every field in a fixed order.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.dorravo.notification.messages.downstream.NotificationButton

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
internal class DialogActionJsonAdapter(moshi: Moshi) : JsonAdapter<DialogAction>() {
    /**
     * The index of each name here is the branch number in fromJson, so reordering this list would
     * assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "content", "icon", "buttons", "inputs")
    /**
     * One nullable String adapter serves title, content and icon alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "title"
    )

    /**
     * Built from the parameterized type List<NotificationButton>, so Moshi must be able to adapt
     * NotificationButton.
     */
    private val listOfNotificationButtonAdapter: JsonAdapter<List<NotificationButton>> =
        moshi.adapter<List<NotificationButton>>(
            Types.newParameterizedType(List::class.java, NotificationButton::class.java),
            emptySet(),
            "buttons"
        )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "inputs"
    )

    /**
     * Locals start as null so that a key absent from the input can be told apart and defaulted
     * after the loop.
     */
    override fun fromJson(reader: JsonReader): DialogAction {
        var title: String? = null
        var content: String? = null
        var icon: String? = null
        var buttons: List<NotificationButton>? = null
        var inputs: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one.
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> content = nullableStringAdapter.fromJson(reader)
                2 -> icon = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for buttons throws through Util.unexpectedNull, while a
                // missing buttons key falls back to an empty list. For example, {"buttons":null}
                // fails, and {} yields no buttons.
                3 -> buttons = listOfNotificationButtonAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "buttons",
                    "buttons",
                    reader
                )
                // Inputs follow the same rule: null is an error, and absence means an empty list.
                4 -> inputs = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "inputs",
                    "inputs",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The JSON name icon feeds iconUrl. For example, {"title":"Hi","x":1} gives the title
        // "Hi", a null content and iconUrl, and empty lists, with "x" skipped.
        return DialogAction(
            title = title,
            content = content,
            iconUrl = icon,
            buttons = buttons ?: listOf(),
            inputs = inputs ?: listOf()
        )
    }

    /**
     * The toJson method writes the same five names that fromJson reads, so output parses back to
     * an equal set of fields.
     */
    override fun toJson(writer: JsonWriter, value_: DialogAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        // Whether a null string shows up as a JSON null or is left out depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.iconUrl)
        writer.name("buttons")
        // The lists are non-null in DialogAction, so they are always written as arrays, possibly
        // empty.
        listOfNotificationButtonAdapter.toJson(writer, value_.buttons)
        writer.name("inputs")
        listOfStringAdapter.toJson(writer, value_.inputs)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DialogAction)"
}
