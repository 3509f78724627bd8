/*
 * Lazily builds one FcmComponent from the shared PostOffice and Moshi instances supplied by their
 * providers. It reuses that component afterwards, so FcmHandlerImpl_Provider receives the same
 * one.
 */
package ir.dorravo.notification.messaging.fcm

import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.messaging.PostOffice_Provider
import ir.dorravo.utils.common.di.Provider

internal object FcmMessaging_Provider : Provider<FcmComponent> {

    private lateinit var instance: FcmComponent

    override fun get(): FcmComponent {
        if (!::instance.isInitialized) {
            instance = FcmComponent(
                PostOffice_Provider.get(),
                MetrixMoshi_Provider.get(),
            )
        }
        return instance
    }
}
