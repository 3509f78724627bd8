package ir.dorravo.notification.messages

import ir.dorravo.notification.inapp.InAppMessageControllerFactory_Provider
import ir.dorravo.notification.internal.NotificationConfig_Provider
import ir.dorravo.notification.messaging.MessageSender_Provider
import ir.dorravo.notification.messaging.PostOffice_Provider
import ir.dorravo.notification.push.NotificationController_Provider
import ir.dorravo.notification.push.NotificationStatusReporter_Provider
import ir.dorravo.utils.common.di.Provider

object MessageDispatcher_Provider : Provider<MessageDispatcher> {
    private lateinit var instance: MessageDispatcher
    override fun get(): MessageDispatcher {
        // Created on first use and kept; each dependency comes from its own provider, so they are
        // shared singletons as well.
        if (!::instance.isInitialized) {
            instance = MessageDispatcher(
                    messagingQueue = PostOffice_Provider.get(),
                    messageSender = MessageSender_Provider.get(),
                    config = NotificationConfig_Provider.get(),
                    notificationController = NotificationController_Provider.get(),
                    notificationStatusReporter = NotificationStatusReporter_Provider.get(),
                    inAppMessageControllerFactory = InAppMessageControllerFactory_Provider.get()
            )
        }
        return instance
    }
}
