/*
 * Holds an in-app message sent by the server and converts it to and from JSON with a hand-written
 * nested Adapter. Messages are identified by track id alone, so copies with different display
 * state count as equal. The Adapter reads the whole JSON value, builds the message from a few
 * known keys and gives every other field its default.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.inapp.Alignment
import ir.dorravo.notification.inapp.InAppMessageContent
import ir.dorravo.notification.inapp.RedisplayStats
import ir.dorravo.utils.common.Time
import java.io.IOException

@JsonClass(generateAdapter = true)
internal data class InAppMessage(
        @Json(name = "track_id") val messageId: String,
        @Json(name = "campaignId") val campaignId: String,
        @Json(name = "content") val content: InAppMessageContent,
        @Json(name = "delay_until") val delayUntil: String? = null,
        @Json(name = "delay") @TimeAtMillisQualifier val delay: Time? = null,
        @Json(name = "tag") val tag: String? = null,
        @Json(name = "preview") val isPreview: Boolean = false,
        @Json(name = "allow_multi_publish") val allowDuplicates: Boolean = false,
        @Json(name = "redisplay_stats") var redisplayStats: RedisplayStats = RedisplayStats(),
        @Json(name = "is_trigger_changed") var isTriggerChanged: Boolean = false,
        @Json(name = "is_displayed_in_session") var isDisplayedInSession: Boolean = false,
        @Json(name = "is_finished") val isFinished: Boolean = false,
        @Transient val triggers: ArrayList<ArrayList<Any>>? = null
) {
    /**
     * Only messageId is compared, so a set or map keyed by messages keeps one entry per track id.
     */
    override fun equals(other: Any?): Boolean {
        return other is InAppMessage && messageId == other.messageId
    }

    override fun hashCode(): Int = messageId.hashCode()

    class InAppMessageParseException(error: IOException) :
            Exception("Error parsing inAppMessage", error)

    internal class Adapter(moshi: Moshi) : JsonAdapter<InAppMessage>() {
        private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java).nonNull()

        // readJsonValue loads the whole value so keys can be picked by name; a JSON null becomes
        // an empty list, falls into the non-Map branch and yields null.
        override fun fromJson(reader: JsonReader): InAppMessage? {
            try {
                when (val parsedJson = reader.readJsonValue() ?: emptyList<Any>()) {
                    is Map<*, *> -> {
                        // The track id comes from the "id" key here, and id, campaignId and url
                        // must all be strings for the casts to succeed.
                        val id = parsedJson["id"] as String
                        val campaignId = parsedJson["campaignId"] as String
                        // readJsonValue returns numbers as Double, so a duration of 4500.0 becomes
                        // 4500L; absent keys leave the duration null and dragging off.
                        val content = InAppMessageContent(
                            url = parsedJson["url"] as String,
                            displayDuration = (parsedJson["duration"] as Double?)?.toLong(),
                            dragToDismissEnabled = (parsedJson["should_vertical_drag_dismiss"] as Boolean?)
                                ?: false
                        )
                        (parsedJson["alignment"] as String?)?.let {
                            // Any alignment outside the four known names throws
                            // IllegalStateException, which the IOException catch below does not
                            // wrap.
                            content.displayLocation = parseAlignment(it)
                        }
                        val message = InAppMessage(id, campaignId, content)
                        // Limit and delay arrive as numeric strings, such as "3" and "60000",
                        // parsed with toInt and toLong; without the object the defaults stay.
                        val redisplayStats = RedisplayStats()
                        (parsedJson["redisplayStats"] as? Map<*, *>)?.let {
                            redisplayStats.displayLimit =
                                (it["limit"] as String).toInt()
                            redisplayStats.displayDelay = (it["delay"] as String).toLong()
                        }
                        message.redisplayStats = redisplayStats
                        return message
                    }
                    else -> {
                        Mlog.error(
                            "InApp",
                            "Invalid message type received in inAppMessage, is not Map",
                            "Message Data Class" to parsedJson::class.java.simpleName
                        )
                        return null
                    }
                }
            } catch (ioException: IOException) {
                // Only reader IOExceptions are wrapped; cast and number-format failures propagate
                // unchanged.
                throw InAppMessageParseException(ioException)
            }
        }

        // Writes only id, campaignId, url and redisplay stats, with limit and delay as strings so
        // fromJson can parse them back.
        override fun toJson(writer: JsonWriter, value: InAppMessage?) {
            writer.beginObject()

            writer.name("id")
            stringAdapter.toJson(writer, value?.messageId)

            writer.name("campaignId")
            stringAdapter.toJson(writer, value?.campaignId)

            writer.name("url")
            stringAdapter.toJson(writer, value?.content?.url)

            value?.redisplayStats?.let {
                val writeString = { text: String -> stringAdapter.toJson(writer, text) }
                writer.name("redisplayStats")
                writer.beginObject()
                writer.name("limit")
                writeString(it.displayLimit.toString())
                writer.name("delay")
                writeString(it.displayDelay.toString())
                writer.endObject()
            }

            writer.endObject()
        }

        companion object {
            private fun parseAlignment(serverValue: String) = when (serverValue) {
                "CENTER" -> Alignment.CENTER_MODAL
                "FULL_SCREEN" -> Alignment.FULL_SCREEN
                "TOP" -> Alignment.TOP_BANNER
                "BOTTOM" -> Alignment.BOTTOM_BANNER
                else -> error("wrong alignment value")
            }
        }
    }
}
