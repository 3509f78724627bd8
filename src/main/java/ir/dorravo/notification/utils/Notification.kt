package ir.dorravo.notification.utils

import android.app.PendingIntent

/** The flags of the SDK's pending intents: an intent for the same request replaces the older one's extras. */
fun notificationFlag(): Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
