/*
 * Turns a parsed push message into a shown notification, or holds it back. A message for a later
 * time goes to the store of scheduled messages with an alarm, one for the app's next open goes to
 * the notification storage, and a silent one stops before any build. A message that is shown runs
 * through its NotificationPipeline's build steps, finalize and sound download on one
 * Notification.Builder, is posted under its tag and the hash of its id, and is reported as
 * published. Taps go through actionIntent, whose pending intents carry the message id, tag and
 * action as JSON extras.
 */
package ir.dorravo.notification.push

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import io.reactivex.Completable
import io.reactivex.Single
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actions.NotificationAction
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.ui.TrampolineActivity
import ir.dorravo.notification.utils.notificationFlag
import ir.dorravo.notification.NotificationLifecycle_Provider
import ir.dorravo.utils.common.nowMillis
import java.util.Date

/**
 * Shows a parsed notification message, built by the steps of its NotificationPipeline (texts,
 * images, icons, buttons, LED, sound, badge); the taps on it and on its buttons go through
 * TrampolineActivity to NotificationActionService with their actions. A message for a later time
 * waits for its alarm.
 */
class NotificationPublisher(@JvmField val context: Context, @JvmField val moshi: MetrixMoshi) {
    /**
     * One registry for the whole process, from its lazy provider, and the same one the status
     * reporter gets.
     */
    @JvmField
    val errorRegistry = NotificationErrorRegistry_Provider.get()

    /**
     * ScheduledNotificationTask removes the message that an alarm names from this store before it
     * shows it.
     */
    @JvmField
    val scheduledMessages = ScheduledMessages(context, moshi)

    /** The same store under the name that the boot rescheduling gives it. */
    val scheduledNotifications get() = scheduledMessages

    /** What the device tells the SDK (BootCompletedIntentReceiver). */
    @JvmField
    val deviceEvents = DeviceEvents()

    /** Shows the message, or schedules it when it names a later time; its alarm shows it (timeCame). */
    @JvmOverloads
    fun publish(message: NotificationMessage, timeCame: Boolean = false): Completable {
        // A message for a later time waits for it: an alarm brings it back to the publisher
        // (ScheduledNotificationReceiver), unless a cancel message takes it away first.
        val scheduledTime = message.scheduledTime
        // With timeCame true the time is not checked, so the alarm's own call always shows the
        // message instead of scheduling it again, even when the alarm fires a little early.
        if (!timeCame && scheduledTime != null && scheduledTime.after(Date())) {
            return scheduleNotification(message)
        }
        // A message for the app's next open waits for it while the app is not in front;
        // NotificationInitializer shows it when the app opens (DelayedNotificationDispatcher).
        if (message.delayUntil == DELAY_UNTIL_OPEN_APP && NotificationLifecycle_Provider.get().foregroundRelay.value != true) {
            // The message and the time it was delayed are both stored, and nothing is built or
            // posted now; the returned Completable is already complete.
            val storage = NotificationStorage_Provider.get()
            storage.messageStore.set(message)
            storage.timestampStore.set(nowMillis())
            Mlog.debug("Notification", "Notification delayed until the app opens", "Message Id" to message.messageId)
            return Completable.complete()
        }
        // A message for the app's versions up to updateToAppVersion is kept as the update
        // notification, which shows again on the app's next start (UpdateNotificationLoader).
        if (message.updateToAppVersion != null) {
            val storage = NotificationStorage_Provider.get()
            // A repeat of the stored message keeps its first timestamp, while a message with
            // another id replaces it.
            if (storage.notificationStorage.get().messageId != message.messageId) {
                storage.notificationStorage.set(message)
                storage.timestampStorage.set(nowMillis())
            }
        }
        // A message may ask to be kept silent; it is then only delivered, not shown.
        if (!message.showNotification) {
            // The update bookkeeping above has already run for a silent message; only the build
            // and the post are skipped.
            Mlog.info("Notification", "Notification not shown, as the message asks", "Message Id" to message.messageId)
            return Completable.complete()
        }
        // The steps run in this order on one builder: the build steps fill it, the finalize turns
        // it into a Notification, and the sound download runs last on the built notification. An
        // error in any step skips the rest and the post.
        val pipeline = NotificationPipeline(this, message)
        @Suppress("DEPRECATION")
        val shown = Single.just(Notification.Builder(context))
            .flatMap { BuildStepsFunction(pipeline).buildSteps(it) as Single<Notification.Builder> }
            .flatMap { FinalizeStepFunction(pipeline).buildFinalize(it) as Single<Notification> }
            .flatMap { SoundDownloadFunction(pipeline).runSoundDownload(it) as Single<Notification> }
            // The same message id always maps to the same notification, so a repeat replaces it.
            .doOnSuccess {
                // Posting comes before onNotificationPublished, so a message is stored as the last
                // one and reported as published only after notify returns.
                notificationManager().notify(message.tag, message.messageId.hashCode(), it)
                onNotificationPublished(message)
            }
            .doFinally { LogSkippedStepsFunction(pipeline).invoke(Unit) }
            .ignoreElement()
            .cache()
        // cache() with this subscription runs the build once, right away. A caller that subscribes
        // to the returned Completable gets the same outcome without a second build, and a caller
        // that ignores it still has its error logged here.
        shown.subscribe({}, { Mlog.error("Notification", it, "Message Id" to message.messageId) })
        return shown
    }

    /** Keeps the message until its scheduled time and sets its alarm. */
    fun scheduleNotification(message: NotificationMessage): Completable = Completable.fromAction {
        // The work runs once, at once, on the calling thread, because of the cache and the
        // subscribe at the end; the returned Completable replays its outcome. It is only called
        // with a scheduled time, which publish checks; a direct call for a message without one
        // throws here.
        val scheduledTime = message.scheduledTime!!
        // The message is stored before the alarm is set, so the alarm never fires for a message
        // that is not yet stored. A second put under the same id replaces the first.
        scheduledMessages.put(message)
        // The request code is the hash of the id and the flags include FLAG_UPDATE_CURRENT.
        // Scheduling the same id again therefore yields an equal pending intent, and
        // AlarmManager.set replaces the earlier alarm.
        val alarm = PendingIntent.getBroadcast(context, message.messageId.hashCode(),
            Intent(context, ScheduledNotificationReceiver::class.java).putExtra(EXTRA_MESSAGE_ID, message.messageId), notificationFlag())
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(AlarmManager.RTC_WAKEUP, scheduledTime.time, alarm)
        Mlog.debug("Notification", "Notification scheduled", "Message Id" to message.messageId, "Time" to scheduledTime)
    }.cache().also { it.subscribe() }

    /** Shows the message now, whatever its scheduled time. */
    fun publishNotification(message: NotificationMessage) = publish(message, timeCame = true)

    /** The message shown last, which a delayed one of the same id repeats (DelayedNotificationLoader). */
    fun onNotificationPublished(message: NotificationMessage) {
        // It is set only after a notification has been posted, so a delayed or scheduled message
        // does not change it until it is shown.
        NotificationStorage_Provider.get().lastMessage = message
        NotificationStatusReporter_Provider.get().reportStatus(message.messageId, MessageStatus.PUBLISHED)
        Mlog.debug("Notification", "Notification published", "Message Id" to message.messageId)
    }

    private fun notificationManager() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** The tap on the notification (buttonId null) or on one of its buttons. */
    fun actionIntent(message: NotificationMessage, action: NotificationAction, buttonId: String?): PendingIntent {
        // The action goes as JSON through the publisher's Moshi adapter for NotificationAction, so
        // it can be read back with the same adapter.
        val intent = Intent(context, TrampolineActivity::class.java)
            .putExtra(EXTRA_MESSAGE_ID, message.messageId)
            .putExtra(EXTRA_TAG, message.tag)
            .putExtra(EXTRA_ACTION, moshi.adapter(NotificationAction::class.java).toJson(action))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Each button needs its own request code, because equal pending intents with
        // FLAG_UPDATE_CURRENT would share the last extras. Example: message m1 uses the hash of
        // "m1" for the tap and the hash of "m1b2" for its button b2.
        return PendingIntent.getActivity(
            context,
            (message.messageId + (buttonId ?: "")).hashCode(),
            intent,
            notificationFlag()
        )
    }

    /**
     * Only subscribers present when a value is accepted hear it, since the relay keeps nothing.
     */
    class DeviceEvents {
        val bootCompleted = ir.dorravo.notification.utils.rx.PublishRelay.create<Boolean>()
    }

    companion object {
        /** The delay_until of a message that waits for the app's next open. */
        const val DELAY_UNTIL_OPEN_APP = "open_app"
        /**
         * The id of the channel that createDefaultNotificationChannel makes; the system keeps this
         * id and the name below for that channel.
         */
        const val DEFAULT_CHANNEL_ID = "__metrix_default_channel__"
        const val DEFAULT_CHANNEL_NAME = "Notifications"
        /**
         * The keys of the extras put into the pending intents built here;
         * ScheduledNotificationTask reads EXTRA_MESSAGE_ID back from the alarm's intent.
         */
        const val EXTRA_MESSAGE_ID = "metrix_message_id"
        const val EXTRA_ACTION = "metrix_action"
        const val EXTRA_TAG = "metrix_tag"
        const val EXTRA_DISMISSED = "metrix_dismissed"
    }
}
