/*
 * Turns task options into WorkManager requests, either one-time or periodic. Each request gets the
 * options' network constraint, an optional backoff and the attempt limit in its input data, and is
 * enqueued as unique work.
 */
package ir.dorravo.internal.task

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import ir.dorravo.utils.common.Time
import java.util.concurrent.TimeUnit

/**
 * Hands the SDK's tasks to WorkManager, which the app starts with its own start: each task is
 * unique work under its options' id, with their network, backoff and attempt limit.
 */
class TaskScheduler(private val context: Context) {
    /**
     * WorkManager.getInstance(context) is called on each use instead of being kept.
     */
    private val workManager: WorkManager
        get() = WorkManager.getInstance(context)

    fun scheduleTask(options: OneTimeTaskOptions, data: Data = Data.EMPTY, delay: Time? = null) {
        val request = OneTimeWorkRequest.Builder(options.task().java)
            .setConstraints(constraints(options))
            .setInputData(inputData(options, data))
        // With no delay, the work may run as soon as its constraints allow.
        delay?.let { request.setInitialDelay(it.toMillis(), TimeUnit.MILLISECONDS) }
        // Backoff is set only when the options name a policy, and its delay then defaults to 30
        // seconds.
        options.backoffPolicy()?.let { policy ->
            request.setBackoffCriteria(policy, (options.backoffDelay() ?: DEFAULT_BACKOFF).toMillis(), TimeUnit.MILLISECONDS)
        }
        // Without a taskId, the class name is the unique name, so all requests for one task class
        // share it and are handled by the existing work policy.
        val id = options.taskId() ?: options.task().java.name
        workManager.enqueueUniqueWork(id, options.existingWorkPolicy(), request.build())
    }

    fun schedulePeriodicTask(options: PeriodicTaskOptions, data: Data = Data.EMPTY) {
        // WorkManager raises an interval or flex time below its minimum up to that minimum.
        val request = PeriodicWorkRequest.Builder(
            options.task().java,
            options.repeatInterval().toMillis(), TimeUnit.MILLISECONDS,
            options.flexibilityTime().toMillis(), TimeUnit.MILLISECONDS,
        ).setConstraints(constraints(options)).setInputData(inputData(options, data))
        options.backoffPolicy()?.let { policy ->
            request.setBackoffCriteria(policy, (options.backoffDelay() ?: DEFAULT_BACKOFF).toMillis(), TimeUnit.MILLISECONDS)
        }
        val id = options.taskId() ?: options.task().java.name
        workManager.enqueueUniquePeriodicWork(id, options.existingWorkPolicy(), request.build())
    }

    private fun constraints(options: TaskOptions) =
        Constraints.Builder().setRequiredNetworkType(options.networkType()).build()

    /**
     * putInt runs after putAll, so the options' attempt limit replaces any caller value stored
     * under DATA_MAX_ATTEMPTS.
     */
    private fun inputData(options: TaskOptions, data: Data) =
        Data.Builder().putAll(data).putInt(DATA_MAX_ATTEMPTS, options.maxAttemptsCount()).build()

    companion object {
        const val DATA_MAX_ATTEMPTS = "metrix_max_attempts"
        private val DEFAULT_BACKOFF = Time(30, TimeUnit.SECONDS)
    }
}
