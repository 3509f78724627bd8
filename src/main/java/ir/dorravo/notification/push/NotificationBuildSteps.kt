/*
 * All steps share one pipeline and one Notification.Builder, so the order BuildStepsFunction runs
 * them in settles overlaps: BigContentStep and ImageStep both call setStyle, and the later one
 * wins. Steps that fetch images block on the pipeline's fileDownloader and rely on the pipeline's
 * io thread and time limit. BadgeStep also writes the shared counter in
 * NotificationStorage_Provider's storage.
 */
package ir.dorravo.notification.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Icon
import android.os.Build
import android.widget.RemoteViews
import ir.dorravo.notification.R
import ir.dorravo.notification.actions.DialogAction
import ir.dorravo.notification.actions.DismissAction
import ir.dorravo.notification.actions.NotificationAction
import ir.dorravo.notification.utils.IconHelper
import ir.dorravo.notification.utils.applyShortcutBadge
import ir.dorravo.notification.utils.notificationFlag

// The build steps that BuildStepsFunction runs, one class for each NotificationStepType. Each sets
// on the builder what its part of the message says and leaves the builder alone when the message
// says nothing of it; a step that throws fails alone.

/** The tap on the notification runs the message's action (through TrampolineActivity). */
class ActionIntentStep(private val pipeline: NotificationPipeline, private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        // A null button id marks the body tap, where ButtonsStep passes each button's own id.
        builder.setContentIntent(pipeline.publisher.actionIntent(pipeline.message, pipeline.message.action, null))
    }
}

/** A swipe that removes the notification hands a dismiss action to NotificationActionService. */
class DismissIntentStep(private val pipeline: NotificationPipeline, private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        val context = pipeline.context
        // The service checks EXTRA_DISMISSED before it reads the action, so this DismissAction
        // JSON is not executed there.
        val intent = Intent(context, NotificationActionService::class.java)
            .putExtra(NotificationPublisher.EXTRA_MESSAGE_ID, pipeline.message.messageId)
            .putExtra(NotificationPublisher.EXTRA_TAG, pipeline.message.tag)
            .putExtra(NotificationPublisher.EXTRA_DISMISSED, true)
            .putExtra(NotificationPublisher.EXTRA_ACTION,
                pipeline.publisher.moshi.adapter(NotificationAction::class.java).toJson(DismissAction()))
        // PendingIntents that share a request code and whose intents differ only in extras count
        // as one, so the hash of "dismiss" plus the message id keeps each message's delete intent
        // apart.
        builder.setDeleteIntent(PendingIntent.getService(context, ("dismiss" + pipeline.message.messageId).hashCode(), intent, notificationFlag()))
    }
}

/** A message with only a background image (bg_url) shows that image as the whole notification. */
class BackgroundImageStep(private val pipeline: NotificationPipeline, private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        val url = pipeline.message.justImgUrl ?: return
        val views = RemoteViews(pipeline.context.packageName, R.layout.metrix_custom_notification)
        // Blocks on the download, on the io thread the pipeline gives each step.
        views.setImageViewBitmap(R.id.metrix_notif_backgrnd_image, pipeline.fileDownloader.downloadBitmap(url))
        // The custom view replaces the standard collapsed layout, so the title and text set by
        // ContentStep do not show in it.
        builder.setCustomContentView(views)
    }
}

class ContentStep(private val pipeline: NotificationPipeline, private val builder: Notification.Builder) : () -> Unit {
    /**
     * Title and text are set even when null; the summary goes in as sub text only when present.
     */
    override fun invoke() {
        builder.setContentTitle(pipeline.message.title)
            .setContentText(pipeline.message.content)
        pipeline.message.summary?.let { builder.setSubText(it) }
    }
}

/** The expanded notification's title and long text. */
class BigContentStep(private val pipeline: NotificationPipeline, private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        val message = pipeline.message
        // With neither big field, the style is left untouched for ImageStep or the system default.
        if (message.bigContent == null && message.bigTitle == null) return
        // Each big field falls back to its plain one: bigTitle "Sale" with no bigContent shows
        // "Sale" over the normal content.
        builder.setStyle(Notification.BigTextStyle()
            .setBigContentTitle(message.bigTitle ?: message.title)
            .bigText(message.bigContent ?: message.content)
            .also { style -> message.summary?.let { style.setSummaryText(it) } })
    }
}

/** The big picture, downloaded from the message's image address; it takes the big text's place. */
class ImageStep(private val pipeline: NotificationPipeline, private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        val message = pipeline.message
        val url = message.imageUrl ?: return
        // Replaces a BigTextStyle set earlier; the big content, or else the plain content, becomes
        // the picture's summary line.
        builder.setStyle(Notification.BigPictureStyle()
            .bigPicture(pipeline.fileDownloader.downloadBitmap(url))
            .setBigContentTitle(message.bigTitle ?: message.title)
            .setSummaryText(message.bigContent ?: message.content))
    }
}

/**
 * The status bar icon: downloaded from notif_icon_url, or the app's drawable that notif_icon names
 * (IconHelper's material names); it fails when the message names none that can be had.
 */
class SmallIconStep(private val pipeline: NotificationPipeline, private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        val message = pipeline.message
        val url = message.smallIconUrl
        // A download address wins over an icon name.
        if (url != null) {
            builder.setSmallIcon(Icon.createWithBitmap(pipeline.fileDownloader.downloadBitmap(url)))
            return
        }
        val resource = IconHelper.getIconResourceByMaterialName(pipeline.context, message.smallIcon)
        // 0 means no matching drawable; check then throws IllegalStateException and the step
        // fails.
        check(resource != 0) { "No small icon named '${message.smallIcon}'" }
        builder.setSmallIcon(resource)
    }
}

/** The app's own icon, when the message's small icon fails. */
class SmallIconFallbackStep(private val pipeline: NotificationPipeline, private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        // icon is 0 when the app declares none; the platform's info icon is then used, since a
        // notification needs some small icon.
        builder.setSmallIcon(pipeline.context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info)
    }
}

/** The large icon, downloaded in the size of the device's density (IconHelper.getIconForDevice). */
class IconStep(private val pipeline: NotificationPipeline, private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        val url = pipeline.message.iconUrl ?: return
        builder.setLargeIcon(pipeline.fileDownloader.downloadBitmap(IconHelper.getIconForDevice(pipeline.context, url)))
    }
}

/** A dialog action's icon is downloaded ahead, so the dialog shows it when the notification is tapped. */
class DialogIconStep(private val pipeline: NotificationPipeline) : () -> Unit {
    override fun invoke() {
        // A message whose action is not a DialogAction, or whose dialog has no icon address,
        // downloads nothing.
        val action = pipeline.message.action as? DialogAction ?: return
        action.iconUrl?.let { pipeline.fileDownloader.download(it, DialogAction.ICON_FOLDER) }
    }
}

/** The buttons in their order, each with its own action and the app's icon that it names. */
class ButtonsStep(private val pipeline: NotificationPipeline, private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        val message = pipeline.message
        // sortedBy is stable, so buttons with equal order keep their order in the message.
        for (button in message.buttons.sortedBy { it.order }) {
            // 0 means no drawable by that name, and the button is added without an icon.
            val icon = IconHelper.getIconResourceByMaterialName(pipeline.context, button.icon)
            builder.addAction(Notification.Action.Builder(
                if (icon != 0) Icon.createWithResource(pipeline.context, icon) else null,
                button.text,
                pipeline.publisher.actionIntent(message, button.action, button.id)
            ).build())
        }
    }
}

class TickerStep(private val pipeline: NotificationPipeline, private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        pipeline.message.ticker?.let { builder.setTicker(it) }
    }
}

/** A permanent notification stays after its tap; any other goes. */
class AutoCancelStep(private val pipeline: NotificationPipeline, private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        // With permanentPush true, this step and OnGoingStep together keep the notification up
        // through taps and swipes.
        builder.setAutoCancel(!pipeline.message.permanentPush)
    }
}

/** A permanent notification cannot be swiped away. */
class OnGoingStep(private val pipeline: NotificationPipeline, private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        builder.setOngoing(pipeline.message.permanentPush)
    }
}

/** The message's channel, or the SDK's default one, made on first use (channels exist from Android O on). */
class ChannelIdStep(private val pipeline: NotificationPipeline, private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        // Below Android O the builder gets no channel id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channelId = pipeline.message.notifChannelId ?: NotificationPublisher.DEFAULT_CHANNEL_ID
        val notificationManager = pipeline.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // An existing channel is reused as it is; a new one, even for the message's own id, gets
        // the default name and default importance.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, NotificationPublisher.DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        builder.setChannelId(channelId)
    }
}

/** The LED's colour ("#RRGGBB") with its on and off times in milliseconds. */
class LedStep(private val pipeline: NotificationPipeline, private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        val message = pipeline.message
        val color = message.ledColor ?: return
        // parseColor throws IllegalArgumentException on text it cannot read, failing the step;
        // "#FF0000" with 1000 and 500 blinks red one second on and half a second off.
        builder.setLights(Color.parseColor(color), message.ledOnTime, message.ledOffTime)
    }
}

/** The default sound, unless the message brings its own (SoundDownloadFunction downloads it). */
class SoundStep(private val pipeline: NotificationPipeline, private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        // A message's own sound is not set here; downloadSound attaches it to the built
        // notification.
        if (pipeline.message.soundUrl == null) {
            builder.setDefaults(Notification.DEFAULT_SOUND)
        }
    }
}

/**
 * The count on the app's launcher icon and on the notification: the message's badge_count, or one
 * more than the notifications shown since the app was last in front (NotificationCounterReset).
 */
class BadgeStep(private val pipeline: NotificationPipeline, private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        val counter = NotificationStorage_Provider.get().counter
        // badgeState wins over the count: with a stored 2 and no badgeState the badge is 3, and
        // with badgeState 7 it is 7 and the next plain message gets 8.
        val badge = pipeline.message.badgeState ?: (counter.get() + 1)
        // Stored before the builder and launcher are touched, so a later failure still leaves the
        // count advanced.
        counter.set(badge)
        builder.setNumber(badge)
        applyShortcutBadge(pipeline.context, badge)
    }
}

class PriorityStep(private val pipeline: NotificationPipeline, private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        // setPriority is deprecated; from Android O the channel's importance decides instead.
        @Suppress("DEPRECATION")
        builder.setPriority(pipeline.message.priority)
    }
}
