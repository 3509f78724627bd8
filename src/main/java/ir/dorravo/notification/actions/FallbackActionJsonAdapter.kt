package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The fallback action has no fields: it reads any value and writes an empty object, which reads
 * back as the message's default action.
 */
internal class FallbackActionJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : JsonAdapter<FallbackAction>() {
    override fun fromJson(reader: JsonReader): FallbackAction {
        reader.skipValue()
        return FallbackAction()
    }

    override fun toJson(writer: JsonWriter, value: FallbackAction?) {
        writer.beginObject().endObject()
    }
}
