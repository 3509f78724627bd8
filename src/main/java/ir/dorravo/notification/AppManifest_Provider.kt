/*
 * Lazily builds a NotificationConfig from the shared Context and caches it, so later calls to get
 * return that same object.
 */
package ir.dorravo.notification

import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.utils.common.di.Provider

internal object AppManifest_Provider : Provider<NotificationConfig> {
    private var instance: NotificationConfig? = null

    override fun get(): NotificationConfig {
        return instance ?: NotificationConfig(
            Context_Provider.get(),
        ).also { instance = it }
    }
}
