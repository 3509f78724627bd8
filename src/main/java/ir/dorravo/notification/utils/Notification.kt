package ir.dorravo.notification.utils

import android.app.PendingIntent

/** The flags of the SDK's pending intents: an intent for the same request replaces the older one's extras. */
fun notificationFlag(): Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

/** An http or https address with a host. */
fun isValidWebUrl(url: String?): Boolean =
    url != null && android.util.Patterns.WEB_URL.matcher(url).matches() && (url.startsWith("http://") || url.startsWith("https://"))

@JvmName("isValidWebUrlExtension")
fun String?.isValidWebUrl(): Boolean = isValidWebUrl(this)

/**
 * The id under which the store of scheduled notifications keeps a message, and which a cancel
 * message names: the id of the message itself.
 */
fun String.wrapperIdOfMessage(): String = this
