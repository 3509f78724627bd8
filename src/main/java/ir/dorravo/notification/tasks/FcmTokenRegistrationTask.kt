/*
 * WorkManager task that keeps trying FCM token registration until the token store reports the
 * token as synced. perform requires the notification component, injects the token manager and
 * store, then reacts to each status the store emits: SYNCED completes the task, and any other
 * status starts a registration attempt and asks for a retry. OneTimeOptions and PeriodicOptions
 * read the same backoff delay and policy from notificationConfig. The periodic variant also runs
 * once a day.
 */
package ir.dorravo.notification.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.task.MetrixTask
import ir.dorravo.internal.task.TaskResult
import ir.dorravo.notification.di.NotificationComponent
import ir.dorravo.notification.internal.NotificationException
import ir.dorravo.notification.messaging.fcm.FcmTokenManager
import ir.dorravo.notification.messaging.fcm.FcmTokenStatus
import ir.dorravo.notification.messaging.fcm.FcmTokenStore
import ir.dorravo.utils.common.Time
import ir.dorravo.utils.common.assertCpuExecutor
import ir.dorravo.utils.common.days
import ir.dorravo.utils.common.hours
import ir.dorravo.utils.common.millis
import ir.dorravo.utils.common.seconds
import kotlin.reflect.KClass

class FcmTokenRegistrationTask(context: Context, params: WorkerParameters) :
    MetrixTask("FcmTokenRegistration", context, params) {

    lateinit var fcmTokenManager: FcmTokenManager
    lateinit var fcmTokenStore: FcmTokenStore

    override fun perform(result: TaskResult) {
        assertCpuExecutor()

        // Without the notification component, perform throws NotificationException before
        // injection, so neither result.success nor result.retry is called.
        val component: NotificationComponent? = MetrixInternals.getComponent(NotificationComponent::class.java)
        if (component == null) {
            throw NotificationException("Component not found")
        }

        // Fills fcmTokenManager and fcmTokenStore; both are lateinit, so they must not be read
        // before this line.
        FcmTokenRegistrationTask_FieldsInjector.injectFields(this)

        // A missing cause in the input data becomes an empty string, which is still passed to
        // registerWithCause.
        val registrationCause = inputData.getString(DATA_REGISTRATION_CAUSE) ?: ""
        // Each emitted status decides the result; map is used only for its side effects, and
        // subscribe starts the observation.
        fcmTokenStore.observeTokenStatus()
            .map {
                runCatching {
                    // Example: a SYNCED status reports success without calling the manager at all.
                    if (it == FcmTokenStatus.SYNCED) {
                        result.success()
                    } else {
                        // Registers with the given cause, then retries any pending registration;
                        // the task still asks for a retry, so it runs again.
                        fcmTokenManager.registerWithCause(registrationCause)
                        fcmTokenManager.retryPendingRegistration()
                        result.retry()
                    }
                }.onFailure { error ->
                    Mlog.warn("FCM", "The FCM token registration has been failed", error)
                    // Any exception from the manager is logged and turned into a retry rather than
                    // ending the task.
                    result.retry()
                }
            }
            .subscribe()
    }

    /**
     * One-time variant that needs a connected network and replaces queued work with the same id; a
     * stored registration_backoff_delay of 5000 gives a 5000 ms backoff, while the default -1
     * falls back to 30 seconds.
     */
    class OneTimeOptions : NotificationOneTimeTaskOption() {
        override fun taskId(): String = "metrix_fcm_token_registration_one_time"
        override fun task(): KClass<FcmTokenRegistrationTask> = FcmTokenRegistrationTask::class
        override fun networkType(): NetworkType = NetworkType.CONNECTED

        // A negative stored delay means none is configured
        override fun backoffDelay(): Time =
            notificationConfig.storedLong("registration_backoff_delay", -1).get()
                .takeIf { it >= 0 }
                ?.let { millis(it) } ?: seconds(30)

        /**
         * Backoff policy comes from stored config, with exponential as the default.
         */
        override fun backoffPolicy(): BackoffPolicy = notificationConfig.storedObject(
            "registration_backoff_policy",
            BackoffPolicy.EXPONENTIAL,
            BackoffPolicy::class.java
        ).get()

        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
    }

    /**
     * Periodic variant with the same stored backoff settings as OneTimeOptions; it repeats daily
     * within a one-hour flex window, allows up to 10 attempts, and replaces an existing schedule
     * with the same id.
     */
    class PeriodicOptions : NotificationPeriodicTaskOptions() {
        override fun taskId(): String = "metrix_fcm_token_registration_periodic"
        override fun task(): KClass<FcmTokenRegistrationTask> = FcmTokenRegistrationTask::class
        override fun networkType(): NetworkType = NetworkType.CONNECTED

        // A negative stored delay means none is configured
        override fun backoffDelay(): Time =
            notificationConfig.storedLong("registration_backoff_delay", -1).get()
                .takeIf { it >= 0 }
                ?.let { millis(it) } ?: seconds(30)

        override fun backoffPolicy(): BackoffPolicy = notificationConfig.storedObject(
            "registration_backoff_policy",
            BackoffPolicy.EXPONENTIAL,
            BackoffPolicy::class.java
        ).get()

        override fun existingWorkPolicy(): ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.REPLACE
        override fun maxAttemptsCount(): Int = 10
        override fun flexibilityTime(): Time = hours(1)
        override fun repeatInterval(): Time = days(1)
    }

    companion object {
        /**
         * perform reads the registration cause from input data under this key, so enqueuers must
         * use it.
         */
        const val DATA_REGISTRATION_CAUSE = "cause"
    }
}
