package ir.dorravo.internal.messaging

import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.messaging.message.MessageStore
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.tasks.ParcelPosterTask
import ir.dorravo.utils.common.Time
import ir.dorravo.utils.common.minutes
import ir.dorravo.utils.common.seconds
import ir.dorravo.utils.common.rx.PublishRelay

/**
 * Sends the stored messages up: each stored message's priority schedules the parcel poster, at
 * once for an immediate message, after the buffer time for a buffered one, and after the longer
 * whenever time otherwise. A post carries every message that waits.
 */
class PostOffice(
    val messageStore: MessageStore,
    private val taskScheduler: TaskScheduler,
    private val config: MetrixConfig,
) {
    val priorityChanges = PublishRelay<SendPriorityChanged>()

    init {
        priorityChanges.subscribe(onError = {}) { schedulePost(it.sendPriority) }
    }

    private fun schedulePost(priority: SendPriority) {
        val delay: Time? = when (priority) {
            SendPriority.IMMEDIATE -> null
            SendPriority.BUFFER -> config.getTime("bufferTime", seconds(5))
            SendPriority.WHENEVER -> config.getTime("wheneverTime", minutes(5))
        }
        taskScheduler.scheduleTask(ParcelPosterTask.Options(priority), delay = delay)
    }
}
