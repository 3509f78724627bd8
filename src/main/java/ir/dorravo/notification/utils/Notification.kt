/*
 * Helpers shared by the notification code for pending intents, web addresses, scheduled message
 * ids and the default channel, each a thin layer over the Android API.
 */
package ir.dorravo.notification.utils

import android.app.PendingIntent

/** The flags of the SDK's pending intents: an intent for the same request replaces the older one's extras. */
fun notificationFlag(): Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

/** An http or https address with a host. */
fun isValidWebUrl(url: String?): Boolean =
    url != null && android.util.Patterns.WEB_URL.matcher(url).matches() && (url.startsWith("http://") || url.startsWith("https://"))

/**
 * Both functions compile to a static isValidWebUrl(String) on this file's class, so the extension
 * needs another JVM name.
 */
@JvmName("isValidWebUrlExtension")
fun String?.isValidWebUrl(): Boolean = isValidWebUrl(this)

/**
 * The id under which the store of scheduled notifications keeps a message, and which a cancel
 * message names: the id of the message itself.
 */
fun String.wrapperIdOfMessage(): String = this

/** Makes the SDK's default channel (Android O and later) before any notification or prompt needs it. */
fun createDefaultNotificationChannel(context: android.content.Context) {
    // Channels exist only from Android O on; before that, notifications need none.
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) return
    val manager = context.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
    // The channel is made only when missing, so a channel that already exists keeps its settings.
    if (manager.getNotificationChannel(ir.dorravo.notification.push.NotificationPublisher.DEFAULT_CHANNEL_ID) == null) {
        // Default importance means the notification makes a sound but does not pop up on screen.
        manager.createNotificationChannel(android.app.NotificationChannel(
            ir.dorravo.notification.push.NotificationPublisher.DEFAULT_CHANNEL_ID,
            ir.dorravo.notification.push.NotificationPublisher.DEFAULT_CHANNEL_NAME,
            android.app.NotificationManager.IMPORTANCE_DEFAULT))
    }
}

/** Whether the user lets the app post notifications (the permission and the app's switch). */
fun android.content.Context.areNotificationsEnabled(): Boolean =
    androidx.core.app.NotificationManagerCompat.from(this).areNotificationsEnabled()
