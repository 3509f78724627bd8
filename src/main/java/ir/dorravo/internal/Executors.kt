package ir.dorravo.internal

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The SDK's background executor for message handling and other CPU work. One thread, so the
 * tasks queued on it (a module's setup, then the messages that arrive) run in the order they
 * were queued.
 */
private val cpuThreadPool: ExecutorService by lazy {
    Executors.newSingleThreadExecutor { runnable -> Thread(runnable, "metrix-cpu") }
}

fun cpuExecutor(): ExecutorService = cpuThreadPool

fun cpuExecutor(task: () -> Unit) {
    cpuThreadPool.execute { task() }
}

fun uiExecutor(task: () -> Unit) {
    Handler(Looper.getMainLooper()).post { task() }
}
