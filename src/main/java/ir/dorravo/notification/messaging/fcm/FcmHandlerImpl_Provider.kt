/*
 * Lazily creates one FcmMessageHandler, built on the shared FcmComponent from
 * FcmMessaging_Provider, and returns that same instance on every later call.
 */
package ir.dorravo.notification.messaging.fcm

import ir.dorravo.utils.common.di.Provider

internal object FcmHandlerImpl_Provider : Provider<FcmMessageHandler> {

    private lateinit var instance: FcmMessageHandler

    override fun get(): FcmMessageHandler {
        if (!::instance.isInitialized) {
            instance = FcmMessageHandler(
                FcmMessaging_Provider.get()
            )
        }
        return instance
    }
}
