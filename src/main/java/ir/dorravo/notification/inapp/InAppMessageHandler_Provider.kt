package ir.dorravo.notification.inapp

import ir.dorravo.notification.di.CoreLifecycle_Provider
import ir.dorravo.notification.di.TaskScheduler_Provider
import ir.dorravo.utils.common.di.Provider

/**
 * Lazily creates one shared handler wired to the shared controller factory, core lifecycle and
 * task scheduler.
 */
internal object InAppMessageHandler_Provider : Provider<InAppMessageHandler> {
    private var instance: InAppMessageHandler? = null

    override fun get(): InAppMessageHandler {
        // Created on the first call of each start; the check is not synchronized.
        // A re-initialized SDK (a new core lifecycle) gets a new handler.
        if (instance?.lifecycle !== CoreLifecycle_Provider.get()) {
            instance = InAppMessageHandler(
                InAppMessageControllerFactory_Provider.get(),
                CoreLifecycle_Provider.get(),
                TaskScheduler_Provider.get()
            )
        }
        return instance!!
    }
}
