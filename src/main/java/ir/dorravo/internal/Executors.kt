/*
 * Thread helpers: a single-thread scheduled executor for background work, created on first use,
 * and a way to post work to the main thread. Every task given to cpuExecutor, with or without a
 * delay, runs one at a time on that one thread.
 */
package ir.dorravo.internal

import android.os.Handler
import android.os.Looper
import ir.dorravo.utils.common.Time
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * The SDK's background executor for message handling and other CPU work. One thread, so the
 * tasks queued on it (a module's setup, then the messages that arrive) run in the order they
 * were queued.
 */
private val cpuThreadPool: ScheduledExecutorService by lazy {
    Executors.newSingleThreadScheduledExecutor { runnable -> Thread(runnable, "metrix-cpu") }
}

fun cpuExecutor(): ExecutorService = cpuThreadPool

fun cpuExecutor(task: () -> Unit) {
    cpuThreadPool.execute { task() }
}

/** Runs the task on the CPU thread once the delay has passed. */
fun cpuExecutor(delay: Time, task: () -> Unit) {
    // A delayed task may run after tasks that were queued later without a delay.
    cpuThreadPool.schedule({ task() }, delay.toMillis(), TimeUnit.MILLISECONDS)
}

/** The SDK's build environment; development builds check the threads they run on. */
internal val environment = Environment.STABLE

/**
 * Always false here, since the environment is fixed to STABLE.
 */
internal fun development() = environment == Environment.DEVELOPMENT

fun uiExecutor(task: () -> Unit) {
    // The task is posted even when the caller is already on the main thread, so it always runs
    // later and never inside the caller.
    Handler(Looper.getMainLooper()).post { task() }
}
