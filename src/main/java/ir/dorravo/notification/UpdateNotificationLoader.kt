/*
 * Loads a stored update notification from DelayedNotificationStorage as an RxJava Maybe, and
 * deletes the stored entries once they go stale. Nothing is read until the Maybe is subscribed. At
 * that point the companion function checks the stored timestamp, then the stored message, then the
 * installed version code. A null result becomes an empty Maybe. A thrown NotificationException
 * becomes an error.
 */
package ir.dorravo.notification

import io.reactivex.Maybe
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.internal.NotificationException
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.push.DelayedNotificationStorage
import ir.dorravo.utils.common.days
import ir.dorravo.utils.common.nowMillis

internal class UpdateNotificationLoader(val store: DelayedNotificationStorage) :
    (Boolean) -> Maybe<NotificationMessage> {

    /**
     * Implementing the function type lets this loader be passed anywhere a (Boolean) ->
     * Maybe<NotificationMessage> is expected.
     */
    override fun invoke(isAppInForeground: Boolean): Maybe<NotificationMessage> {
        return loadMaybe(isAppInForeground)
    }

    fun loadMaybe(isAppInForeground: Boolean): Maybe<NotificationMessage> {
        // fromCallable defers the work, so each subscription reads the store again and sees its
        // current state.
        return Maybe.fromCallable { loadUpdateNotification(store) }
    }

    companion object {

        /**
         * Returns the stored update notification, removing it when it is older than
         * a week or when it targets an app version below the installed one.
         */
        fun loadUpdateNotification(store: DelayedNotificationStorage): NotificationMessage? {
            // A timestamp of -1 is treated as nothing stored, and both checks below are skipped.
            val updateTimestamp = store.timestampStorage.get() as Long
            // When the timestamp is -1 this difference is huge, so olderThanWeek is true. The !=
            // -1 guards keep that case from deleting anything. For example, an entry stored 8 days
            // ago is deleted here, and null is returned.
            val olderThanWeek = nowMillis() - updateTimestamp >= days(7).toMillis()
            if (updateTimestamp != -1L && olderThanWeek) {
                Mlog.trace("Notification", "Removing stored update notification")
                store.notificationStorage.delete()
                store.timestampStorage.delete()
            }
            if (updateTimestamp != -1L && !olderThanWeek) {
                // The cast throws if the store holds something other than a NotificationMessage.
                val notification = store.notificationStorage.get() as NotificationMessage
                // The store's empty entry (NONE: no id, neither title nor content) is not returned
                val isForceShow = notification.messageId == DelayedNotificationStorage.NONE.messageId &&
                    notification.title == null &&
                    notification.content == null
                val notificationToReturn = if (isForceShow) null else notification

                // A missing version code is thrown as an exception, which the Maybe delivers as an
                // error.
                val currentAppVersion = store.applicationInfoHelper.getApplicationVersionCode()
                    ?: throw NotificationException("Could not obtain application version code")
                // A missing or empty entry counts as version -1. So it is deleted for any version
                // code above -1. An entry targeting version 120 is deleted when 125 is installed,
                // but it is returned when 120 is installed, because equal is not lower.
                if ((notificationToReturn?.updateToAppVersion ?: -1L) < currentAppVersion) {
                    Mlog.trace("Notification", "Removing stored update notification")
                    store.notificationStorage.delete()
                    store.timestampStorage.delete()
                } else {
                    return notificationToReturn
                }
            }
            // Reached when nothing was stored, when the entry was just removed, or when it was too
            // old.
            return null
        }
    }
}
