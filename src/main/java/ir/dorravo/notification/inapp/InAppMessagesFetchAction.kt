/*
 * Loads stored in-app messages into the controller, queueing eligible ones, then schedules a task
 * to fetch in-app messages.
 */
package ir.dorravo.notification.inapp

import ir.dorravo.notification.tasks.GetInAppMessagesTask

internal class InAppMessagesFetchAction(private val handler: InAppMessageHandler): () -> Unit {
    override fun invoke() {
        handler.controllerFactory.getManager().initWithCachedInAppMessages()
        handler.taskScheduler.scheduleTask(
            GetInAppMessagesTask.Options()
        )
    }
}
