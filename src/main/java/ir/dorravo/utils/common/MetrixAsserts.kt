/*
 * Thread checks that run only in development. Each records the calling thread, runs a block
 * through cpuExecutor and compares that block's thread with the caller's, throwing when the
 * expectation fails.
 */
package ir.dorravo.utils.common

import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.development

internal fun assertCpuExecutor() {
    if (!assertionsEnabled()) return

    val cpuThread = Thread.currentThread()
    // Built before the block runs so that its stack trace records the caller rather than the
    // executor.
    val exception = AssertionError("Expected code to be run in cpu thread but it wasn't")

    cpuExecutor {
        if (Thread.currentThread() != cpuThread) {
            throw exception
        }
    }
}

internal fun assertNotCpuExecutor() {
    if (!assertionsEnabled()) return
    val cpuThread = Thread.currentThread()
    val exception = AssertionError("Expected code not to be run in cpu thread but it was")
    cpuExecutor {
        if (Thread.currentThread() == cpuThread) {
            throw exception
        }
    }
}

private fun assertionsEnabled() = development()
