/*
 * Builds one InAppMessageController on the first get call and returns the same instance on every
 * later call. Its task controller, lifecycle, action context factory, message sender and storage
 * are taken from their providers at that moment. Later changes in those providers therefore do not
 * reach this controller.
 */
package ir.dorravo.notification.inapp

import ir.dorravo.notification.actions.ActionContextFactory_Provider
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.messaging.MessageSender_Provider
import ir.dorravo.utils.common.di.Provider

internal object InAppMessageController_Provider : Provider<InAppMessageController> {
    private var instance: InAppMessageController? = null

    override fun get(): InAppMessageController {
        if (instance == null) {
            instance = InAppMessageController(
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
