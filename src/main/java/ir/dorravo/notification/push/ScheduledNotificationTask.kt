/*
 * Runs when a scheduled notification's alarm fires and turns the message id in the alarm's intent
 * back into a shown notification.
 */
package ir.dorravo.notification.push

import android.content.Intent
import ir.dorravo.internal.log.Mlog

/**
 * A scheduled notification's time has come: the message that the alarm names leaves the store of
 * scheduled messages and is shown. A message canceled before its time is no longer stored, and
 * nothing shows.
 */
internal class ScheduledNotificationTask(private val intent: Intent) : () -> Unit {
    override fun invoke() {
        val publisher = NotificationController_Provider.get()
        val messageId = intent.getStringExtra(NotificationPublisher.EXTRA_MESSAGE_ID) ?: return
        // The message is taken out before it is published, so a second run for the same id finds
        // nothing and shows nothing twice.
        val message = publisher.scheduledMessages.remove(messageId)
        if (message == null) {
            Mlog.debug("Notification", "Scheduled notification no longer stored", "Message Id" to messageId)
            return
        }
        // timeCame is true, so the message shows now instead of being scheduled again.
        publisher.publish(message, timeCame = true)
    }
}
