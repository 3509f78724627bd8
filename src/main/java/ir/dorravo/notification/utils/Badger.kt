/*
 * Sets the app launcher icon's badge count through ShortcutBadger, but only on Android versions
 * below O and only while notifications are enabled for the app; on O and newer the call does
 * nothing.
 */
package ir.dorravo.notification.utils

import android.content.Context
import android.os.Build
import android.util.Log
import ir.dorravo.internal.log.Mlog
import me.leolin.shortcutbadger.ShortcutBadgeException
import me.leolin.shortcutbadger.ShortcutBadger
import androidx.core.app.NotificationManagerCompat

internal fun applyShortcutBadge(context: Context, badge: Int) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            try {
                // applyCountOrThrow reports failure by throwing ShortcutBadgeException rather than
                // returning a flag, which is what the first catch below relies on.
                ShortcutBadger.applyCountOrThrow(context, badge)
            } catch (ex: ShortcutBadgeException) {
                // A failed badge update is swallowed and logged only when debug logging is enabled
                // for the ShortcutBadger tag.
                if (Log.isLoggable("ShortcutBadger", Log.DEBUG)) {
                    Log.d("ShortcutBadger", "Unable to execute badge", ex)
                }
            } catch (e: NoClassDefFoundError) {
                // NoClassDefFoundError means the ShortcutBadger library is absent at runtime; it
                // is reported to Mlog and logcat instead of reaching the caller.
                Mlog.warn("Notification", "Failed to set badge. ShortcutBadger not found class path", e)
                Log.w(
                    "MetrixNotification", "Failed to set badge to the app launcher icon.\n" +
                            "If you want the badge to be set, please Make sure that ShortcutBadge library is imported.\n" +
                            "Visit https://github.com/leolin310148/ShortcutBadger for more information.\n" +
                            "Otherwise, you can ignore this message."
                )
            }
        }
    }
}
