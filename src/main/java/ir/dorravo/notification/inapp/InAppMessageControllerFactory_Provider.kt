package ir.dorravo.notification.inapp

import ir.dorravo.notification.actions.ActionContextFactory_Provider
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.messaging.MessageSender_Provider
import ir.dorravo.utils.common.di.Provider

/**
 * Lazily builds a single factory from the other providers' shared instances; the check is not
 * synchronized.
 */
object InAppMessageControllerFactory_Provider : Provider<InAppMessageControllerFactory> {
    private var instance: InAppMessageControllerFactory? = null

    override fun get(): InAppMessageControllerFactory {
        // Dependencies are fetched when the factory is built, so later calls of one start return the same factory.
        // A re-initialized SDK (a new core component, with its own storage) gets a new factory.
        if (instance?.storage !== MetrixStorage_Provider.get()) {
            instance = InAppMessageControllerFactory(
                TaskController_Provider.get(),
                InAppMessageLifecycle_Provider.get(),
                ActionContextFactory_Provider.get(),
                MessageSender_Provider.get(),
                MetrixStorage_Provider.get()
            )
        }
        return instance!!
    }
}
