/*
 * Keeps the publish and click times for each message and sends a status report for every status
 * given to reportStatus. A PUBLISHED status starts a fresh stats entry, and a CLICKED status adds
 * a click time to it. Every call then sends a tracking message built from the errors the registry
 * holds for that id. After that, the call clears those errors.
 */
package ir.dorravo.notification.push

import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.notification.messaging.NotificationMessaging
import ir.dorravo.notification.messaging.TrackNotification
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.utils.common.now

internal class NotificationStatusReporter(val messaging: NotificationMessaging, val tracker: NotificationErrorRegistry) {
    /** Each message's publish, click and download times, kept until its install check reports them. */
    val interactionStats: MutableMap<String, InteractionStats>
        get() = MetrixStorage_Provider.get().createStoredMap("notification_interaction_stats", InteractionStats::class.java)

    fun findInteractionStats(messageId: String): InteractionStats? = interactionStats[messageId]

    fun reportStatus(messageId: String, status: NotificationStatus) {
        when (status) {
            MessageStatus.PUBLISHED -> interactionStats[messageId] = InteractionStats(messageId, now(), null, null)
            // A click is recorded only when a publish entry already exists, because copy needs an
            // existing stats object.
            MessageStatus.CLICKED -> findInteractionStats(messageId)?.let { interactionStats[messageId] = it.copy(clickTime = now()) }
            else -> {}
        }
        // The report is sent with WHENEVER priority. Because of ifEmpty { null } followed by
        // toString, an absent or empty collection is sent as the text "null".
        messaging.courier.newMessage(
            message = TrackNotification(
                "NotificationStatusReport",
                messageId,
                mapOf(
                    "status" to "${status.statusCode}",
                    "exceptions" to (tracker.errors[messageId]?.exceptions?.ifEmpty { null }).toString(),
                    "validationErrors" to (tracker.errors[messageId]?.validationErrors?.ifEmpty { null }).toString(),
                    // Steps that failed with an exception but were marked as skipped; "null" when there are none
                    "skippedSteps" to (tracker.errors[messageId]?.exceptions?.keys?.filter {
                        tracker.isStepSkipped(
                            messageId,
                            it
                        )
                    }?.ifEmpty { null }).toString()
                )
            ),
            sendPriority = SendPriority.WHENEVER
        )
        // Errors are removed only after the report is built. A later report for the same id then
        // carries "null" fields unless new errors are recorded.
        tracker.errors.remove(messageId)
    }
}
