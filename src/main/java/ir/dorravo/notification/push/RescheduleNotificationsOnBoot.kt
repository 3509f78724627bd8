package ir.dorravo.notification.push

import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.utils.wrapperIdOfMessage
import ir.dorravo.notification.utils.rx.justDo

import java.util.Date

/**
 * Handles rescheduling of notifications that were scheduled and haven't reached their specified time to
 * ring by the time device is rebooted
 */
internal class RescheduleNotificationsOnBoot(private val manager: NotificationPublisher) : (Boolean) -> Unit {

    /**
     * The Boolean argument is ignored; every stored scheduled message is either rescheduled or
     * published at once.
     */
    override fun invoke(value: Boolean) {
        // Copied to a list first because the overdue branch removes entries from the same store
        // while iterating.
        val messagesAwaitingNotificationRing: List<NotificationMessage> =
            manager.scheduledNotifications.messages.values.toList()
        // A message with no scheduledTime counts as overdue and is published immediately.
        messagesAwaitingNotificationRing.forEach { message ->
            if (message.scheduledTime?.after(Date()) == true) {
                // Reschedule the delayed notification
                manager.scheduleNotification(message)
                    .justDo("Notification")
            } else {
                // Publish the notification since it's past the specified time to ring
                manager.publishNotification(message)
                manager.onNotificationPublished(message)
                // Removal happens only after publishing, keyed by the wrapper id derived from the
                // message id.
                manager.scheduledNotifications.removeMessage(message.messageId.wrapperIdOfMessage())
            }
        }
        // Nothing is logged when no scheduled messages were stored.
        if (messagesAwaitingNotificationRing.isNotEmpty()) {
            Mlog.debug("Notification", "${messagesAwaitingNotificationRing.size} notifications rescheduled on system boot")
        }
    }
}
