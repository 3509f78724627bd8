package ir.dorravo.notification.messages

import ir.dorravo.notification.inapp.InAppMessageControllerFactory_Provider
import ir.dorravo.notification.messaging.PostOffice_Provider
import ir.dorravo.notification.push.NotificationController_Provider
import ir.dorravo.utils.common.di.Provider

/**
 * The message sender, config and status reporter that the full
 * MessageComponents takes wait in src/unbuilt with their handlers.
 */
object MessageDispatcher_Provider : Provider<MessageComponents> {
    private lateinit var instance: MessageComponents
    override fun get(): MessageComponents {
        // Created on first use and kept; each dependency comes from its own provider, so they are
        // shared singletons as well.
        // A re-initialized SDK (a new in-app controller) gets new components.
        if (!::instance.isInitialized || instance.inAppManager !== InAppMessageControllerFactory_Provider.get().getManager()) {
            instance = MessageComponents(
                    PostOffice_Provider.get(),
                    NotificationController_Provider.get(),
                    InAppMessageControllerFactory_Provider.get()
            )
        }
        return instance
    }
}
