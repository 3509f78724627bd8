/*
 * Turns a parcel into one JSON object through Moshi; parsing JSON back is rejected. Adapter.toJson
 * opens and closes the object and hands the fields to writeJson, which writes the identifiers and
 * then a messages array built by Moshi's adapter for Message.
 */
package ir.dorravo.internal.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.dorravo.internal.messaging.message.Message

internal open class Parcel(
  val parcelId: String,
  val source: String,
  val platform: String,
  val customUserId: String?,
  val automationUserId: String?,
  val metrixUserId: String?,
  val messages: List<Message>,
) {
  open class Adapter(
    private val moshi: Moshi,
  ) : JsonAdapter<Parcel>() {
    override fun fromJson(reader: JsonReader): Parcel? {
      throw NotImplementedError("Parcel Json parsing is not supported")
    }

    override fun toJson(writer: JsonWriter, value: Parcel?) {
      writer.beginObject()
      // A null parcel still yields an empty object, {}.
      value?.writeJson(moshi, writer)
      writer.endObject()
    }
  }

  internal companion object

  /**
   * Writes only names and values, so it must run between beginObject and endObject.
   */
  internal open fun writeJson(moshi: Moshi, writer: JsonWriter) {
    val messageAdapter = moshi.adapter(Message::class.java)
    writer.name("source")
    writer.value(source)
    writer.name("platform")
    writer.value(platform)
    writer.name("customUserId")
    writer.value(customUserId)
    // An id that is null or "" leaves its key out altogether, unlike customUserId above.
    automationUserId?.takeIf { it.isNotEmpty() }?.let { nonEmptyId ->
      writer.name("automationUserId")
      writer.value(nonEmptyId)
    }
    metrixUserId?.takeIf { it.isNotEmpty() }?.let { nonEmptyId ->
      writer.name("metrixUserId")
      writer.value(nonEmptyId)
    }
    writer.name("messages")
    writer.beginArray()
    // The shape of the data is:
    // "messages": [
    //   {
    //     <message1>
    //   },
    //   {
    //     <message2>
    //   }
    // ]
    messages.forEach { message ->
      messageAdapter.toJson(writer, message)
    }
    writer.endArray()
  }
}
