/*
 * A WorkManager job that fetches the core component and hands its own TaskResult to the user id
 * provider, which then decides how the run ends. The companion object is the task's scheduling
 * options, so the class itself is what gets enqueued, on a connected network and under one unique
 * id.
 */
package ir.dorravo.tasks

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.task.MetrixTask
import ir.dorravo.internal.task.OneTimeTaskOptions
import ir.dorravo.internal.task.TaskResult
import kotlin.reflect.KClass

/** Has the server identify the user, so the SDK holds the user's ids. */
class UserIdCaptureTask(context: Context, params: WorkerParameters) : MetrixTask("UserIdCapture", context, params) {
    override fun perform(result: TaskResult) {
        val core = MetrixInternals.getComponent(CoreComponent::class.java)
            ?: throw MetrixException("Core component is missing")
        core.userIdProvider().captureUserId(result)
    }

    companion object : OneTimeTaskOptions() {
        override fun taskId(): String = "metrix_user_id_capture"
        override fun task(): KClass<UserIdCaptureTask> = UserIdCaptureTask::class
        override fun networkType(): NetworkType = NetworkType.CONNECTED
        /**
         * KEEP drops a new request while one with this id is pending or running, so captures never
         * queue up.
         */
        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.KEEP
    }
}
