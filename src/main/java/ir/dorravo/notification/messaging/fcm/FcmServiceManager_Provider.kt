/*
 * Lazily creates a single FcmServiceManager from the application context and the AppManifest, each
 * taken from its own provider. Later calls return it unchanged, and FcmTokenStore_Provider depends
 * on it.
 */
package ir.dorravo.notification.messaging.fcm

import ir.dorravo.notification.AppManifest_Provider
import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.utils.common.di.Provider

internal object FcmServiceManager_Provider : Provider<FcmServiceManager> {

    private lateinit var instance: FcmServiceManager

    override fun get(): FcmServiceManager {
        if (!::instance.isInitialized) {
            instance = FcmServiceManager(
                context = Context_Provider.get(),
                appManifest = AppManifest_Provider.get(),
            )
        }
        return instance
    }
}
