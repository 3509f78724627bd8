package ir.dorravo.notification.inapp

import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.task.TaskScheduler

/**
 * Starts the loading of in-app messages: once the automation user id is known, the cached
 * messages are queued and GetInAppMessagesTask asks the gateway for that user's messages.
 */
internal class InAppMessageHandler(
    @JvmField val controllerFactory: InAppMessageControllerFactory,
    @JvmField val lifecycle: CoreLifecycle,
    @JvmField val taskScheduler: TaskScheduler,
) {
    fun init() {
        cpuExecutor { AutomationUserIdWaiter(this).invoke() }
    }
}
