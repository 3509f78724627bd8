package ir.dorravo.notification.push

import android.app.Service
import android.content.Intent
import android.os.IBinder
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actions.ActionContext
import ir.dorravo.notification.actions.NotificationAction
import ir.dorravo.notification.di.MetrixMoshi_Provider

/**
 * Runs the action of a tapped notification, which TrampolineActivity hands on with the
 * notification's extras. An action that cannot be read is logged and nothing runs.
 */
class NotificationActionService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val actionJson = intent?.getStringExtra(NotificationPublisher.EXTRA_ACTION)
        try {
            val action = actionJson?.let { MetrixMoshi_Provider.get().adapter(NotificationAction::class.java).fromJson(it) }
            action?.execute(ActionContext(this))
        } catch (e: Exception) {
            Mlog.error("Notification", e, "Message Id" to intent?.getStringExtra(NotificationPublisher.EXTRA_MESSAGE_ID))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
