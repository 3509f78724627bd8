package ir.dorravo.notification.push

import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.notification.messaging.NotificationMessaging
import ir.dorravo.notification.messaging.TrackNotification

internal class NotificationStatusReporter(val messaging: NotificationMessaging, val tracker: NotificationErrorRegistry) {

    /**
     * Each error list is sent as its toString form, with empty lists reported as the text "null".
     */
    fun reportStatus(messageId: String, status: NotificationStatus) {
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
        // Errors for this message are cleared after queueing, so a second report for the same id
        // carries only "null" error fields.
        tracker.errors.remove(messageId)
    }
}
