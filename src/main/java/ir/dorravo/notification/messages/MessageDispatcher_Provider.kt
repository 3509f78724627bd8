package ir.dorravo.notification.messages

import ir.dorravo.notification.inapp.InAppMessageControllerFactory_Provider
import ir.dorravo.notification.internal.NotificationConfig_Provider
import ir.dorravo.notification.messaging.MessageSender_Provider
import ir.dorravo.notification.messaging.PostOffice_Provider
import ir.dorravo.notification.push.NotificationController_Provider
import ir.dorravo.notification.push.NotificationStatusReporter_Provider
import ir.dorravo.utils.common.di.Provider

object MessageDispatcher_Provider : Provider<MessageComponents> {
    private lateinit var instance: MessageComponents
    override fun get(): MessageComponents {
        // Created on first use and kept; each dependency comes from its own provider, so they are
        // shared singletons as well.
        // A re-initialized SDK (a new core courier, publisher or in-app controller) gets new components.
        if (!::instance.isInitialized || instance.messagingQueue !== MessageSender_Provider.get()
                || instance.pushScheduler !== NotificationController_Provider.get()
                || instance.inAppManager !== InAppMessageControllerFactory_Provider.get().getManager()) {
            instance = MessageComponents(
                    PostOffice_Provider.get(),
                    MessageSender_Provider.get(),
                    NotificationConfig_Provider.get(),
                    NotificationController_Provider.get(),
                    NotificationStatusReporter_Provider.get(),
                    InAppMessageControllerFactory_Provider.get()
            )
        }
        return instance
    }
}
