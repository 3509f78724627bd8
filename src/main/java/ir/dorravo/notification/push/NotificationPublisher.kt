package ir.dorravo.notification.push

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actions.NotificationAction
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.ui.TrampolineActivity
import ir.dorravo.notification.utils.notificationFlag
import java.util.Date

/**
 * Shows a parsed notification message. It builds what the message says that needs no download:
 * title and text, the app's icon, the channel, auto-cancel, and the taps on it and on its buttons,
 * which go through TrampolineActivity to NotificationActionService with their actions, and a
 * scheduled time. Images, sounds, LEDs and delays (the build steps in this package and their
 * pipeline) wait in src/unbuilt.
 */
class NotificationPublisher(@JvmField val context: Context, private val moshi: MetrixMoshi) {
    @JvmField
    val scheduledMessages = ScheduledMessages(context, moshi)

    /** Shows the message, or schedules it when it names a later time; its alarm shows it (timeCame). */
    @JvmOverloads
    fun publish(message: NotificationMessage, timeCame: Boolean = false) {
        // A message for a later time waits for it: an alarm brings it back to the publisher
        // (ScheduledNotificationReceiver), unless a cancel message takes it away first.
        val scheduledTime = message.scheduledTime
        if (!timeCame && scheduledTime != null && scheduledTime.after(Date())) {
            scheduledMessages.put(message)
            val alarm = PendingIntent.getBroadcast(context, message.messageId.hashCode(),
                Intent(context, ScheduledNotificationReceiver::class.java).putExtra(EXTRA_MESSAGE_ID, message.messageId), notificationFlag())
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(AlarmManager.RTC_WAKEUP, scheduledTime.time, alarm)
            Mlog.debug("Notification", "Notification scheduled", "Message Id" to message.messageId, "Time" to scheduledTime)
            return
        }
        // A message may ask to be kept silent; it is then only delivered, not shown.
        if (!message.showNotification) {
            Mlog.info("Notification", "Notification not shown, as the message asks", "Message Id" to message.messageId)
            return
        }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = message.notifChannelId ?: DEFAULT_CHANNEL_ID
        // Channels exist from Android O on; the default one is made on first use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(channelId) == null) {
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(context, channelId)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(context)
        }
        builder
            .setContentTitle(message.title)
            .setContentText(message.content)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info)
            .setAutoCancel(true)
            .setContentIntent(actionIntent(message, message.action, null))
            .setDeleteIntent(dismissIntent(message))
        // Buttons in their order, each with its own action.
        for (button in message.buttons.sortedBy { it.order }) {
            builder.addAction(Notification.Action.Builder(null, button.text, actionIntent(message, button.action, button.id)).build())
        }
        val notification = builder.build()
        // The same message id always maps to the same notification, so a repeat replaces it.
        notificationManager.notify(message.tag, message.messageId.hashCode(), notification)
        NotificationStatusReporter_Provider.get().reportStatus(message.messageId, MessageStatus.PUBLISHED)
    }

    /** The user's swipe of the notification, which its status report tells. */
    private fun dismissIntent(message: NotificationMessage): PendingIntent = PendingIntent.getService(
        context,
        message.messageId.hashCode(),
        Intent(context, NotificationActionService::class.java)
            .putExtra(EXTRA_MESSAGE_ID, message.messageId)
            .putExtra(EXTRA_DISMISSED, true),
        notificationFlag()
    )

    /** The tap on the notification (buttonId null) or on one of its buttons. */
    private fun actionIntent(message: NotificationMessage, action: NotificationAction, buttonId: String?): PendingIntent {
        val intent = Intent(context, TrampolineActivity::class.java)
            .putExtra(EXTRA_MESSAGE_ID, message.messageId)
            .putExtra(EXTRA_TAG, message.tag)
            .putExtra(EXTRA_ACTION, moshi.adapter(NotificationAction::class.java).toJson(action))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return PendingIntent.getActivity(
            context,
            (message.messageId + (buttonId ?: "")).hashCode(),
            intent,
            notificationFlag()
        )
    }

    companion object {
        const val DEFAULT_CHANNEL_ID = "__metrix_default_channel__"
        const val DEFAULT_CHANNEL_NAME = "Notifications"
        const val EXTRA_MESSAGE_ID = "metrix_message_id"
        const val EXTRA_ACTION = "metrix_action"
        const val EXTRA_TAG = "metrix_tag"
        const val EXTRA_DISMISSED = "metrix_dismissed"
    }
}
