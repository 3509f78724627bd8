/*
 * Handles each start in onStartCommand. A dismiss intent only reports its status. Any other intent
 * has its action parsed and run, then the notification is cancelled and the click reported. Every
 * path ends with stopSelf(startId) and returns START_NOT_STICKY.
 */
package ir.dorravo.notification.push

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actions.ActionContext
import ir.dorravo.notification.actions.NotificationAction
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.messages.downstream.NotificationMessage

/**
 * Runs the action of a tapped notification or notification button, which TrampolineActivity
 * hands on with the notification's extras, and removes the notification; the tap, or the swipe
 * that dismissed it, goes up as the notification's status. An action that cannot be read or run
 * is logged, and the notification stays.
 */
class NotificationActionService : Service() {
    /**
     * Only started, never bound; null refuses any bind.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val actionJson = intent?.getStringExtra(NotificationPublisher.EXTRA_ACTION)
        // A swiped-away notification only has its status reported.
        if (intent?.getBooleanExtra(NotificationPublisher.EXTRA_DISMISSED, false) == true) {
            // Without a message id nothing is reported, but the service still stops.
            intent.getStringExtra(NotificationPublisher.EXTRA_MESSAGE_ID)?.let {
                NotificationStatusReporter_Provider.get().reportStatus(it, MessageStatus.DISMISSED)
            }
            stopSelf(startId)
            return START_NOT_STICKY
        }
        try {
            // An action that does not read back (the fallback of one that could not be read) opens
            // the app, as a message without an action does.
            val action = actionJson?.let { MetrixMoshi_Provider.get().adapter(NotificationAction::class.java).fromJson(it) ?: NotificationMessage.defaultAction }
            // A null actionJson runs no action, yet the notification is still cancelled and
            // reported as clicked.
            action?.execute(ActionContext(this, intent?.getStringExtra(NotificationPublisher.EXTRA_MESSAGE_ID)))
            // A button's tap leaves its notification up; the notification goes once its action ran.
            val messageId = intent?.getStringExtra(NotificationPublisher.EXTRA_MESSAGE_ID)
            // Cancels by the tag and messageId.hashCode(), so the notification is removed only if
            // it was posted under that same pair.
            if (messageId != null) {
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
                    .cancel(intent.getStringExtra(NotificationPublisher.EXTRA_TAG), messageId.hashCode())
                // Reached only after execute returned; an action that throws skips both the cancel
                // and the CLICKED report.
                NotificationStatusReporter_Provider.get().reportStatus(messageId, MessageStatus.CLICKED)
            }
        } catch (e: Exception) {
            Mlog.error("Notification", e, "Message Id" to intent?.getStringExtra(NotificationPublisher.EXTRA_MESSAGE_ID))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
