/*
 * Lazily creates one FcmTokenStore from the shared FcmServiceManager and storage, then returns
 * that cached instance on every later get call.
 */
package ir.dorravo.notification.messaging.fcm

import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.utils.common.di.Provider

internal object FcmTokenStore_Provider : Provider<FcmTokenStore> {

    private lateinit var instance: FcmTokenStore

    override fun get(): FcmTokenStore {
        if (!::instance.isInitialized) {
            instance = FcmTokenStore(
                firebaseManager = FcmServiceManager_Provider.get(),
                metrixStorage = MetrixStorage_Provider.get(),
            )
        }
        return instance
    }
}
