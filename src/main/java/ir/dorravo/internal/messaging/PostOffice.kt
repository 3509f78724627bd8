/*
 * Turns each SendPriorityChanged from priorityChanges into a scheduling decision, and also posts
 * on every activity pause while messages wait. Every post is the same ParcelPosterTask.
 */
package ir.dorravo.internal.messaging

import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.messaging.message.MessageStore
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.lifecycle.AppLifecycleNotifier_Provider
import ir.dorravo.tasks.ParcelPosterTask
import ir.dorravo.utils.common.seconds
import ir.dorravo.utils.common.rx.PublishRelay

/**
 * Sends the stored messages up: an immediate message has the parcel poster run at once, a
 * buffered one after the buffer time (so messages that come close together go in one parcel),
 * and a "whenever" one waits for the next post or for the user to leave a screen. A post carries
 * every message that waits.
 */
class PostOffice(
    val messageStore: MessageStore,
    private val taskScheduler: TaskScheduler,
    private val config: MetrixConfig,
) {
    val priorityChanges = PublishRelay<SendPriorityChanged>()

    init {
        priorityChanges.subscribe(onError = {}) { schedulePost(it.sendPriority) }
        // A pause posts whatever the waiting messages' priorities are, so WHENEVER messages go out
        // at the next pause if no other post has taken them.
        AppLifecycleNotifier_Provider.get().appLifecycleListener.paused.subscribe(onError = {}) {
            if (messageStore.storedMessages.isNotEmpty()) post()
        }
    }

    private fun schedulePost(priority: SendPriority) {
        when (priority) {
            SendPriority.IMMEDIATE -> post()
            // Each buffered message schedules its own delayed post. The delay is read from config
            // each time, and is 5 seconds when unset.
            SendPriority.BUFFER -> cpuExecutor(config.getTime("bufferTime", seconds(5))) { post() }
            SendPriority.WHENEVER -> {}
        }
    }

    /**
     * Scheduled as unique work, so a post made while one is queued follows the task's existing
     * work policy.
     */
    private fun post() = taskScheduler.scheduleTask(ParcelPosterTask.Options())
}
