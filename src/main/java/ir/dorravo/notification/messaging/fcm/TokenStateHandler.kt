/*
 * Maps a token status to scheduling work through the FcmTokenManager's task scheduler. A SYNCING
 * status leads to a single immediate registration attempt, and NO_TOKEN leads to periodic
 * attempts. Every other status is only logged at debug level. Both scheduled tasks carry the same
 * "init" cause in their task data.
 */
package ir.dorravo.notification.messaging.fcm

import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.task.taskDataOf
import ir.dorravo.notification.tasks.FcmTokenRegistrationTask

/**
 * Reacts to the current token state by scheduling the initial [FcmTokenRegistrationTask].
 */
internal class TokenStateHandler(private val tokenManager: FcmTokenManager) : (FcmTokenStatus) -> Unit {

    override fun invoke(tokenStatus: FcmTokenStatus) {
        Mlog.debug("FcmToken", "Token state is $tokenStatus")
        // Only SYNCING and NO_TOKEN schedule anything; any other status falls through to the empty
        // else branch.
        when (tokenStatus) {
            FcmTokenStatus.SYNCING -> {
                Mlog.info("FcmToken", "Previous registration was not completed, performing registration")
                // A one-time task is enough here, unlike NO_TOKEN, which gets the periodic
                // options.
                tokenManager.taskScheduler.scheduleTask(
                    FcmTokenRegistrationTask.OneTimeOptions(),
                    taskDataOf("cause" to "init")
                )
            }
            FcmTokenStatus.NO_TOKEN -> {
                // No token is registered yet, so registration is retried periodically
                tokenManager.taskScheduler.schedulePeriodicTask(
                    FcmTokenRegistrationTask.PeriodicOptions(),
                    taskDataOf("cause" to "init")
                )
            }
            else -> {}
        }
    }
}
