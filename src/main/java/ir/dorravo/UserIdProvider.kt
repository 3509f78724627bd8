/*
 * Keeps the SDK, custom, automation and user ids in MetrixStorage under fixed keys, and sends them
 * with device details and custom attributes in an identification request. checkUserIdStatus first
 * makes sure an sdkUserId exists. If userId or automationUserId is still empty, it schedules a
 * delayed UserIdCaptureTask; otherwise it tells core that capture is done. captureUserId takes
 * that task's TaskResult and passes it, with the server response, to the success and failure
 * handlers. Changing the custom id clears the automation id and reruns the status check, so a new
 * capture follows.
 */
package ir.dorravo

import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.task.TaskResult
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.network.IdentificationModel
import ir.dorravo.network.NetworkCourier
import ir.dorravo.tasks.UserIdCaptureTask
import ir.dorravo.utils.DeviceInfoHelper
import ir.dorravo.utils.common.DeviceIdHelper
import ir.dorravo.utils.common.callBy
import ir.dorravo.utils.common.seconds
import java.util.UUID

/**
 * Captures and provides userId, customUserId and automationUserId.
 */
internal class UserIdProvider(
    private val deviceIdHelper: DeviceIdHelper,
    private val deviceInfoHelper: DeviceInfoHelper,
    private val taskScheduler: TaskScheduler,
    private val networkCourier: NetworkCourier,
    private val userConfiguration: UserConfiguration,
    private val core: CoreLifecycle,
    private val config: MetrixConfig,
    storage: MetrixStorage,
) {
    /**
     * Each id property reads and writes MetrixStorage under its key and defaults to an empty
     * string, which the checks below treat as not yet captured.
     */
    var sdkUserId: String by storage.storedString("metrix_sdk_user_id", "")
        private set
    var customUserId: String by storage.storedString("metrix_custom_user_id", "")
        private set
    var automationUserId: String by storage.storedString("metrix_automation_user_id", "")
        internal set
    var userId: String by storage.storedString("metrix_user_id", "")
        internal set
    /**
     * Holds the attributes merged by registerUserAttributes; the whole map goes into every
     * identification request.
     */
    private val userAttributes = storage.createStoredMap("custom_user_attributes", Any::class.java)

    internal fun captureUserId(task: TaskResult) {

        // Model, vendor and hardware id are sent as null when tracking is disabled, while the ad
        // ids, stored ids and attributes are always included.
        val idModel = IdentificationModel(
            userId = userId,
            automationUserId = automationUserId,
            customUserId = customUserId,
            sdkUserId = sdkUserId,
            aaid = deviceIdHelper.googleAdvertisingInfo?.advertisingId,
            adId = deviceIdHelper.oaidInfo.oaid,
            fbAttributionId = deviceIdHelper.facebookAttributionId,
            model =
            if (userConfiguration.isTrackingEnabled)
                deviceInfoHelper.deviceModel()
            else null,
            vendor =
            if (userConfiguration.isTrackingEnabled)
                deviceInfoHelper.deviceVendor()
            else null,
            hardwareId = if (userConfiguration.isTrackingEnabled)
                deviceIdHelper.androidId
            else null,
            attributes = userAttributes
        )
        // Both handlers receive the scheduler's TaskResult, and the success handler also gets this
        // provider.
        networkCourier.identify(idModel).callBy(
            UserIdCaptureSuccess(this, task),
            onFailure = UserIdCaptureFailure(task)
        )
    }

    // the all-zero id is what the platform reports when ad tracking is limited
    private val googleAdId
        get() = deviceIdHelper.googleAdvertisingInfo?.advertisingId?.takeIf {
            it != "00000000-0000-0000-0000-000000000000"
        }

    /**
     * Can be called repeatedly: an existing sdkUserId is kept, and a capture is scheduled only
     * while an id is missing.
     */
    internal fun checkUserIdStatus() {
        if (sdkUserId.isEmpty()) {
            // Uses the Google ad id when googleAdId lets it through, else a random UUID; sdkUserId
            // has a private setter and is assigned only here, only when empty.
            val fallbackSdkId = googleAdId ?: UUID.randomUUID().toString()
            sdkUserId = fallbackSdkId
        }
        if (userId.isEmpty() || automationUserId.isEmpty()) {
            // The delay comes from the config key userIdCaptureInitialDelay, falling back to 20
            // seconds.
            taskScheduler.scheduleTask(
                UserIdCaptureTask,
                delay = config.getTime("userIdCaptureInitialDelay", 20L.seconds)
            )
        } else {
            // Both ids are already stored, so no request is made and core is told they are
            // available.
            core.userIdCaptured()
            core.automationUserIdCaptured(
                if (automationUserId.isEmpty())
                    AutomationUserIdState.EMPTY
                else AutomationUserIdState.VALUED
            )
        }
    }

    fun registerUserAttributes(attributes: Map<String, Any>) {
        // Keys that already exist are overwritten, and no capture is triggered, so new attributes
        // leave with the next identification request.
        userAttributes.putAll(attributes)
    }

    fun setUserIdListener(listener: UserIdListener) {
        // The listener is bridged with this provider and handed to core's waitForUserIdCapture.
        core.waitForUserIdCapture(UserIdListenerBridge(listener, this))
    }

    /**
     * Because && binds tighter than ||, this returns when both old and new ids are empty or null,
     * or when they are equal.
     */
    fun updateCustomUserId(newCustomUserId: String? = null) {
        // nothing to do when the id stays empty or is unchanged
        if (customUserId.isEmpty() && newCustomUserId.isNullOrEmpty() || customUserId == newCustomUserId) return
        Mlog.debug(tag = "Event", message = "Updating customUserId",
            "New id" to newCustomUserId
        )
        // For example, with "abc" stored and null passed, the stored id becomes empty. Clearing
        // automationUserId and reporting EMPTY makes checkUserIdStatus schedule a fresh capture
        // for the changed identity.
        customUserId = newCustomUserId ?: ""
        automationUserId = ""
        core.automationUserIdCaptured(AutomationUserIdState.EMPTY)
        checkUserIdStatus()
    }
}
