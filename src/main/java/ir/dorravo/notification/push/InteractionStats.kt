/*
 * Holds the interaction timestamps of one message, and has a Moshi adapter that maps them to and
 * from a snake_case map. fromJson requires message_id and turns each numeric time it finds into a
 * Time; toJson writes each time back as milliseconds, or null when absent.
 */
package ir.dorravo.notification.push

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import ir.dorravo.utils.common.Time
import ir.dorravo.utils.common.millis

/*
   Interaction data of a push message. Includes
   publish_time, click_time and download_time
 */
data class InteractionStats(
    val messageId: String,
    val publishTime: Time?,
    val clickTime: Time?,
    val downloadTime: Time?
) {
    // Converts interaction stats to and from a plain map
    class Adapter {
        @FromJson
        fun fromJson(json: Map<String, Any?>): InteractionStats {
            // A missing or non-string id fails the whole parse instead of giving a partial object.
            val messageId = json["message_id"] as? String
                ?: throw JsonDataException("Missing 'message_id' field")
            // Moshi reads a map's numbers as Double.
            val publishTime = (json["publish_time"] as Number?)?.let { millis(it.toLong()) }
            // A non-numeric value throws ClassCastException here. toLong drops any fraction, so
            // 1500.9 becomes millis(1500).
            val clickTime = (json["click_time"] as Number?)?.let { millis(it.toLong()) }
            val downloadTime = (json["download_time"] as Number?)?.let { millis(it.toLong()) }
            return InteractionStats(messageId, publishTime, clickTime, downloadTime)
        }

        /**
         * Absent times become null entries, which Moshi's writer drops unless serializeNulls is
         * set.
         */
        @ToJson
        fun toJson(interactionStats: InteractionStats): Map<String, Any?> = mapOf(
            "message_id" to interactionStats.messageId,
            "publish_time" to interactionStats.publishTime?.toMillis(),
            "click_time" to interactionStats.clickTime?.toMillis(),
            "download_time" to interactionStats.downloadTime?.toMillis()
        )
    }
}
