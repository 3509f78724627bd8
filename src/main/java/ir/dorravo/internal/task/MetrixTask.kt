package ir.dorravo.internal.task

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.log.Mlog
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@Suppress("unused")
internal inline fun taskDataOf(vararg pairs: Pair<String, Any?>): Data {
    // The builder starts with capacity 1 but takes any number of pairs; null values are passed
    // through.
    val builder = Data.Builder()
    pairs.forEach {
        builder.put(it.first, it.second)
    }
    return builder.build()
}

/**
 * A unit of the SDK's background work, run by WorkManager. [perform] runs on the SDK's CPU
 * thread and reports through its [TaskResult]; the worker waits for that report. A retry past
 * the task's attempt limit ([TaskScheduler.DATA_MAX_ATTEMPTS]) ends as a failure.
 */
abstract class MetrixTask(
    private val taskName: String,
    context: Context,
    params: WorkerParameters,
) : Worker(context, params) {

    abstract fun perform(result: TaskResult)

    override fun doWork(): Result {
        val outcome = LinkedBlockingQueue<Result>()
        val maxAttempts = inputData.getInt(TaskScheduler.DATA_MAX_ATTEMPTS, -1)
        val taskResult = TaskResult(
            onSuccess = { outcome.offer(Result.success()) },
            onRetry = {
                outcome.offer(if (maxAttempts in 0..runAttemptCount + 1) Result.failure() else Result.retry())
            },
            onFailure = { outcome.offer(Result.failure()) },
        )
        cpuExecutor {
            try {
                perform(taskResult)
            } catch (error: Throwable) {
                Mlog.error("Task", "Task $taskName failed", error)
                outcome.offer(Result.failure())
            }
        }
        return outcome.poll(TASK_TIMEOUT_MINUTES, TimeUnit.MINUTES) ?: Result.retry()
    }

    private companion object {
        const val TASK_TIMEOUT_MINUTES = 10L
    }
}
