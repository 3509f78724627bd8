/*
 * WorkManager task that fetches in-app messages for this app and the automation user from the
 * gateway and passes each one to the shared in-app message controller. perform checks for the
 * notification component, injects its dependencies, then reports success when the fetch succeeds
 * and asks for a retry when it fails. Options caps the retries at five attempts with exponential
 * backoff starting at 15 seconds.
 */
package ir.dorravo.notification.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.dorravo.UserIdProvider
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.task.MetrixTask
import ir.dorravo.internal.task.OneTimeTaskOptions
import ir.dorravo.internal.task.TaskResult
import ir.dorravo.notification.di.NotificationComponent
import ir.dorravo.notification.inapp.InAppMessageController
import ir.dorravo.notification.inapp.InAppMessageControllerFactory
import ir.dorravo.notification.internal.NotificationException
import ir.dorravo.notification.network.NetworkCourier
import ir.dorravo.utils.common.Time
import ir.dorravo.utils.common.callBy
import ir.dorravo.utils.common.seconds
import kotlin.reflect.KClass

class GetInAppMessagesTask(
    context: Context,
    params: WorkerParameters
) : MetrixTask(
    "GetInAppMessages",
    context,
    params
) {

    internal lateinit var userIdProvider: UserIdProvider
    lateinit var networkCourier: NetworkCourier
    lateinit var inAppMessageCtrlFactory: InAppMessageControllerFactory
    /**
     * The factory hands every access the one shared controller, the one that shows the messages.
     */
    private val inAppMessageCtrl: InAppMessageController
        get() = inAppMessageCtrlFactory.getManager()

    override fun perform(result: TaskResult) {
        // Without the notification component, perform throws NotificationException before
        // injection, so no request is sent.
        val component: NotificationComponent? = MetrixInternals.getComponent(NotificationComponent::class.java)
        if (component == null) {
            throw NotificationException("Component not found")
        }

        GetInAppMessagesTask_FieldsInjector.injectFields(this)

        // The request is scoped by app id and automation user id and limited to the IN_APP type;
        // callBy reports the outcome through the two callbacks below.
        networkCourier.gatewayService.getInAppMessages(
            MetrixInternals.appId,
            userIdProvider.automationUserId,
            "IN_APP"
        ).callBy({
            Mlog.info("InApp", "There is ${it.size} in app message to show")
            // Messages go to the controller one by one in list order; an empty list logs a count
            // of 0 and still succeeds.
            it.forEach { inAppMessageCtrl.onMessageReceived(it) }
            // Success is reported only after every message has reached the controller.
            result.success()
        }, onFailure = {
            Mlog.error("InApp", "Error trying to retrieve in app messages", it)
            result.retry()
        })
    }

    /**
     * Example: with exponential backoff from 15 seconds, retries wait about 15, 30 and then 60
     * seconds, within the cap of 5 attempts.
     */
    class Options : OneTimeTaskOptions() {
        override fun taskId(): String = "metrix_get_in_app_messages_task"
        override fun task(): KClass<GetInAppMessagesTask> = GetInAppMessagesTask::class
        override fun networkType(): NetworkType = NetworkType.CONNECTED
        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
        override fun backoffDelay(): Time = seconds(15)
        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
        override fun maxAttemptsCount(): Int = 5
    }
}
