/*
 * Reads and writes CancelNotificationMessage as a JSON object holding a single "id" string, which
 * maps to notificationId. fromJson matches each name against the prebuilt options, keeps "id" and
 * skips every other name and value. toJson writes that same key back.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CancelNotificationMessageJsonAdapter(moshi: Moshi) :
    JsonAdapter<CancelNotificationMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): CancelNotificationMessage {
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "id" or -1 for an unknown name; a repeated "id" replaces
            // the earlier value.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no "id" fails here with a missing-property error, while an explicit null
        // "id" has already failed inside the loop.
        return CancelNotificationMessage(
            id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CancelNotificationMessage?) {
        // The written value may not be null; a nullable value needs nullSafe() around the adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.notificationId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CancelNotificationMessage)"
}
