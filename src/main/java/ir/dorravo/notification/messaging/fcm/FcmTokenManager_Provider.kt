/*
 * Lazily assembles one FcmTokenManager from the token store, the task scheduler and storage
 * obtained from their providers. Calling get first builds the whole FcmTokenStore chain, including
 * FcmServiceManager, if that chain does not exist yet.
 */
package ir.dorravo.notification.messaging.fcm

import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.di.TaskScheduler_Provider
import ir.dorravo.utils.common.di.Provider

internal object FcmTokenManager_Provider : Provider<FcmTokenManager> {

    private lateinit var instance: FcmTokenManager

    override fun get(): FcmTokenManager {
        if (!::instance.isInitialized) {
            instance = FcmTokenManager(
                tokenStore = FcmTokenStore_Provider.get(),
                taskScheduler = TaskScheduler_Provider.get(),
                storage = MetrixStorage_Provider.get(),
            )
        }
        return instance
    }
}
