package ir.dorravo.notification.inapp

import ir.dorravo.notification.di.CoreLifecycle_Provider
import ir.dorravo.notification.di.TaskScheduler_Provider
import ir.dorravo.utils.common.di.Provider

/**
 * Lazily creates one shared handler wired to the shared controller factory, core lifecycle and
 * task scheduler.
 */
object InAppMessageHandler_Provider : Provider<InAppMessageHandler> {
    private var instance: InAppMessageHandler? = null

    override fun get(): InAppMessageHandler {
        // Created only on the first call; the check is not synchronized.
        if (instance == null) {
            instance = InAppMessageHandler(
                InAppMessageControllerFactory_Provider.get(),
                CoreLifecycle_Provider.get(),
                TaskScheduler_Provider.get()
            )
        }
        return instance!!
    }
}
