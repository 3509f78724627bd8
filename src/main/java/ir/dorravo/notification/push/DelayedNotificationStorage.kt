/*
 * Persists notification state as MetrixStorage items: message items serialize through the
 * notification adapter with NONE in place of null, and the long and int items use -1 and 0 as
 * their empty values. NotificationStorage_Provider hands out one instance and rebuilds it whenever
 * the core component's MetrixStorage object changes.
 */
package ir.dorravo.notification.push

import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.ObjectPersistedItem
import ir.dorravo.internal.PersistedItem
import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.utils.common.ApplicationInfoHelper
import ir.dorravo.utils.common.di.Provider

/**
 * What the SDK keeps of its notifications between the app's runs: the notification that waits for
 * the app's next open and when it came (-1: none), the last notification shown, and the count of
 * notifications shown since the app was last in front (the badge); and the update notification
 * (a message naming updateToAppVersion) with when it came, and when an update was last recorded
 * (UpdateNotificationLoader, StaleMessageFilter, UpdateTimestampAction).
 */
class DelayedNotificationStorage internal constructor(
    storage: MetrixStorage,
    moshi: MetrixMoshi,
    @JvmField internal val applicationInfoHelper: ApplicationInfoHelper,
) {
    /** Read and written with the notification adapters (MoshiAdaptersInitializer), which the storage's own Moshi lacks. */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val messageStore = ObjectPersistedItem(storage, "delayed_notification", NONE,
        moshi.adapter(NotificationMessage::class.java), NotificationMessage::class.java) as PersistedItem<NotificationMessage>

    /**
     * Kept apart from messageStore under its own key; -1 stands for no waiting message, as NONE
     * does there.
     */
    @JvmField
    val timestampStore = storage.storedLong("delayed_notification_time", -1L)

    @JvmField
    @Volatile
    var lastMessage: NotificationMessage = NONE

    /**
     * BadgeStep reads this, adds one and writes it back, so from 0 the first badge is 1.
     */
    @JvmField
    val counter = storage.storedInt("notification_counter", 0)

    /**
     * Same adapter and NONE default as messageStore but under a separate key, so the update
     * message and the waiting message never overwrite each other.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val notificationStorage = ObjectPersistedItem(storage, "update_notification", NONE,
        moshi.adapter(NotificationMessage::class.java), NotificationMessage::class.java) as PersistedItem<NotificationMessage>

    @JvmField
    val timestampStorage = storage.storedLong("update_notification_time", -1L)

    @JvmField
    val lastUpdateTimeDelegate = storage.storedLong("update_notification_last_update", -1L)

    /**
     * Each read and assignment goes through the stored long, so a new value is kept at once; -1
     * means no update was recorded.
     */
    var lastUpdateTime: Long by lastUpdateTimeDelegate

    companion object {
        /** Stands for no message in the stores, which keep no null. */
        @JvmField
        val NONE = NotificationMessage(messageId = "")

        /** The delegated properties, as the Java readers of lastUpdateTimeDelegate name them. */
        @JvmField
        val delegatedProperties = arrayOf<kotlin.reflect.KProperty<*>>(DelayedNotificationStorage::lastUpdateTime)
    }
}

object NotificationStorage_Provider : Provider<DelayedNotificationStorage> {
    private var instance: DelayedNotificationStorage? = null
    private var storage: MetrixStorage? = null

    /** One storage on the core component's MetrixStorage; a re-initialized SDK gets a new one. */
    @Synchronized
    override fun get(): DelayedNotificationStorage {
        val metrixStorage = MetrixStorage_Provider.get()
        // Compared by identity, so only a different MetrixStorage object triggers a rebuild;
        // different content in the same object does not.
        if (instance == null || storage !== metrixStorage) {
            instance = DelayedNotificationStorage(metrixStorage, MetrixMoshi_Provider.get(), ApplicationInfoHelper(Context_Provider.get()))
            storage = metrixStorage
        }
        // Non-null here, since the branch above assigned it under the same lock.
        return instance!!
    }
}
