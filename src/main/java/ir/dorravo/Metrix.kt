/*
 * Public entry points that pass the app's custom user id, its removal, and a user id listener to
 * the core's user id provider. Each call looks up the core on the caller's thread and queues the
 * actual work on the CPU executor, so the call returns at once.
 */
package ir.dorravo

import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.sentry.MetrixCrashDetector

/** The core's public calls: the app's own id for its user, and a listener for the SDK's id. */
object Metrix {
    /**
     * With no core registered, the failure is reported and nothing is queued.
     */
    private fun withCore(todo: (CoreComponent) -> Unit) {
        val core = MetrixInternals.getComponent(CoreComponent::class.java)
            ?: return MetrixCrashDetector.report(logTag = "Core")
        cpuExecutor { todo(core) }
    }

    @JvmStatic
    fun setUserCustomId(customUserId: String?) = withCore { it.userIdProvider().updateCustomUserId(customUserId) }

    /**
     * Deleting is the same update, sent with null.
     */
    @JvmStatic
    fun deleteUserCustomId() = withCore { it.userIdProvider().updateCustomUserId(null) }

    @JvmStatic
    fun setUserIdListener(listener: UserIdListener) = withCore { it.userIdProvider().setUserIdListener(listener) }
}
