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
        // Dependencies are fetched only on the first call, so later calls return the same factory.
        if (instance == null) {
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
