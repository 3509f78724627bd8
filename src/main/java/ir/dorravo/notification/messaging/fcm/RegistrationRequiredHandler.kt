/*
 * Logs that registration is required and schedules a one-time FcmTokenRegistrationTask tagged with
 * cause "init". It does this for any token status it receives, because the status argument is
 * never read.
 */
package ir.dorravo.notification.messaging.fcm

import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.task.taskDataOf
import ir.dorravo.notification.tasks.FcmTokenRegistrationTask

internal class RegistrationRequiredHandler(private val tokenManager: FcmTokenManager) : (FcmTokenStatus) -> Unit {

    override fun invoke(tokenStatus: FcmTokenStatus) {
        Mlog.info("FcmToken", "Registration is required, performing registration")
        tokenManager.taskScheduler.scheduleTask(
            FcmTokenRegistrationTask.OneTimeOptions(),
            taskDataOf("cause" to "init")
        )
    }
}
