/*
 * Maps a UserActivityAction to and from a JSON object. "activity_extra" is an optional string, and
 * "action_data" holds the required activityClassName. fromJson collects both keys in any order and
 * builds the action only after the object is closed. toJson writes both keys back under the same
 * JSON names.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserActivityActionJsonAdapter(moshi: Moshi) : JsonAdapter<UserActivityAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("activity_extra", "action_data")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "activityExtra")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "activityClassName")

    override fun fromJson(reader: JsonReader): UserActivityAction {
        reader.beginObject()
        var activityExtra: String? = null
        var activityClassName: String? = null
        loop@ while (reader.hasNext()) {
            // Index 0 is "activity_extra", 1 is "action_data", and -1 is any other key, which is
            // skipped with its value. A repeated key overwrites the earlier value.
            when (reader.selectName(this.options)) {
                0 -> activityExtra = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for "action_data" fails at once, and the error names both
                // the Kotlin property and the JSON key.
                1 -> activityClassName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activityClassName",
                                                                                                "action_data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs only after the whole object is read. A missing "action_data" fails here,
        // while a missing "activity_extra" just leaves activityExtra null.
        return UserActivityAction(activityExtra = activityExtra, activityClassName = activityClassName ?:
            throw Util.missingProperty("activityClassName", "action_data", reader))
    }

    override fun toJson(writer: JsonWriter, value: UserActivityAction?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("activity_extra")
        nullableStringAdapter.toJson(writer, value.activityExtra)
        writer.name("action_data")
        stringAdapter.toJson(writer, value.activityClassName)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter")
        append("(")
        append("UserActivityAction")
        append(")")
    }
}
