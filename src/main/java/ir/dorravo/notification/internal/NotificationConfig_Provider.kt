package ir.dorravo.notification.internal

import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.utils.common.di.Provider

internal object NotificationConfig_Provider : Provider<NotificationConfig> {
    private lateinit var instance: NotificationConfig
    override fun get(): NotificationConfig {
        // Built lazily on the first call and reused after; the check has no lock, so two threads
        // calling at once could each build an instance.
        // A re-initialized SDK (a new storage) gets a new config.
        if (!::instance.isInitialized || instance.preferences !== MetrixStorage_Provider.get().sharedPreferences) {
            val context = Context_Provider.get()
            val moshi = MetrixMoshi_Provider.get()
            // Config is kept in the SDK storage's preferences file, where the notification tasks'
            // options read it (their notificationConfig).
            instance = NotificationConfig(
                MetrixStorage_Provider.get().sharedPreferences,
                moshi
            )
        }
        return instance
    }
}
