package ir.dorravo.tasks

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.dorravo.UserIdProvider
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.MessagingParcel
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.internal.messaging.message.MessageStore
import ir.dorravo.internal.messaging.stamp.StampRegistry
import ir.dorravo.internal.task.MetrixTask
import ir.dorravo.internal.task.OneTimeTaskOptions
import ir.dorravo.internal.task.TaskResult
import ir.dorravo.network.NetworkCourier
import ir.dorravo.utils.common.IdGenerator
import ir.dorravo.utils.common.callBy
import kotlin.reflect.KClass

/**
 * Posts the stored messages in one stamped parcel; the server's answer takes them out of the
 * store, and a failed post is retried with every message still waiting.
 */
class ParcelPosterTask(context: Context, params: WorkerParameters) : MetrixTask("ParcelPoster", context, params) {
    internal lateinit var messageStore: MessageStore
    internal lateinit var stampRegistry: StampRegistry
    internal lateinit var networkCourier: NetworkCourier
    internal lateinit var userIdProvider: UserIdProvider

    override fun perform(result: TaskResult) {
        val core = MetrixInternals.getComponent(CoreComponent::class.java)
            ?: throw MetrixException("Core component is missing")
        core.inject(this)
        val messages = messageStore.readMessages()
        if (messages.isEmpty()) return result.success()
        val parcel = MessagingParcel(
            IdGenerator.generateId(), "android", "android",
            userIdProvider.customUserId.ifEmpty { null }, userIdProvider.automationUserId, userIdProvider.userId,
            messages.map { it.message },
        )
        Mlog.debug("Messaging", "Posting parcel", "Messages" to messages.size)
        val done = {
            messageStore.removeMessages(messages)
            result.success()
        }
        networkCourier.sendParcel(stampRegistry.stampParcel(parcel)).callBy(
            onResponse = { done() },
            onNoContentResponse = done,
            onFailure = { error ->
                Mlog.warn("Messaging", "Parcel could not be posted", error)
                result.retry()
            },
        )
    }

    /** One pending post per priority, so a later immediate message does not wait for a whenever one. */
    class Options(private val priority: SendPriority) : OneTimeTaskOptions() {
        override fun taskId(): String = "metrix_parcel_poster_${priority.name.lowercase()}"
        override fun task(): KClass<ParcelPosterTask> = ParcelPosterTask::class
        override fun networkType(): NetworkType = NetworkType.CONNECTED
        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.KEEP
    }
}
