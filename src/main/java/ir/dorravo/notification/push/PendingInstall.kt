/*
 * Describes an app package waiting to be installed for a notification message, along with its
 * title, how long to wait before installing and the version already installed. It uses a Moshi
 * adapter that converts to and from a map with snake_case keys, keeping the install delay in
 * seconds.
 */
package ir.dorravo.notification.push

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson

import ir.dorravo.utils.common.Time

import java.util.concurrent.TimeUnit

internal data class PendingInstall(
    val messageId: String,
    val packageName: String,
    val timeToInstall: Time?,
    val notifTitle: String?,
    val openImmediate: Boolean,
    val existingVersion: String?,
    val existingVersionLastUpdateTime: Long?
) {
    class Adapter {
        /**
         * If message_id, package_name or open_immediate is missing or has the wrong type, this
         * throws JsonDataException. Numeric fields are read as Number and passed through toLong,
         * so 3600.0 becomes a Time of 3600 seconds.
         */
        @FromJson
        fun fromJson(json: Map<String, Any>): PendingInstall =
            PendingInstall(
                json["message_id"] as? String ?: throw JsonDataException("Missing 'message_id' field"),
                json["package_name"] as? String ?: throw JsonDataException("Missing 'package_name' field"),
                (json["time_to_install"] as Number?)?.toLong()?.let { Time(it, TimeUnit.SECONDS) },
                json["notif_title"] as String?,
                json["open_immediate"] as? Boolean ?: throw JsonDataException("Missing 'open_immediate' field"),
                json["existing_version"] as String?,
                (json["last_update_time"] as Number?)?.toLong()
            )

        /**
         * The install delay is written back in seconds, matching what fromJson reads. A null field
         * is kept as a null entry rather than dropped.
         */
        @ToJson
        fun toJson(pendingInstall: PendingInstall): Map<String, Any?> = mapOf(
            "message_id" to pendingInstall.messageId,
            "package_name" to pendingInstall.packageName,
            "time_to_install" to pendingInstall.timeToInstall?.toSeconds(),
            "notif_title" to pendingInstall.notifTitle,
            "open_immediate" to pendingInstall.openImmediate,
            "existing_version" to pendingInstall.existingVersion,
            "last_update_time" to pendingInstall.existingVersionLastUpdateTime
        )
    }
}
