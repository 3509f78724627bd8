package ir.dorravo.notification.internal

import android.content.Context
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.utils.common.di.Provider

internal object NotificationConfig_Provider : Provider<NotificationConfig> {
    private lateinit var instance: NotificationConfig
    override fun get(): NotificationConfig {
        // Built lazily on the first call and reused after; the check has no lock, so two threads
        // calling at once could each build an instance.
        if (!::instance.isInitialized) {
            val context = Context_Provider.get()
            val moshi = MetrixMoshi_Provider.get()
            // Config is kept in its own private preferences file, apart from other stores.
            instance = NotificationConfig(
                context.getSharedPreferences("notification_config_store", Context.MODE_PRIVATE),
                moshi
            )
        }
        return instance
    }
}
