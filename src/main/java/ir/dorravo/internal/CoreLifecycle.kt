/*
 * Holds work until start-up milestones are reached: a caller registers a callback through a
 * waitFor method, and the matching completion method releases it. Pre-init, post-init and user id
 * capture are single-step states. Automation user id capture and referrer retrieval are multi-step
 * states whose steps are the names of every AutomationUserIdState or DeviceStoreSourceType value.
 */
package ir.dorravo.internal

import ir.dorravo.AutomationUserIdState
import ir.dorravo.DeviceStoreSourceType
import ir.dorravo.utils.common.LifecycleState
import ir.dorravo.utils.common.MultiStepLifecycleState

internal class CoreLifecycle {
    private val preInitState = LifecycleState()
    private val postInitState = LifecycleState()
    private val userIdState = LifecycleState()
    /**
     * Steps are keyed by enum name, so the wait and complete methods below pass value names, not
     * the values themselves.
     */
    private val automationUserIdState = MultiStepLifecycleState(AutomationUserIdState.values().map { it.name })
    private val referrerState = MultiStepLifecycleState(DeviceStoreSourceType.values().map { it.name })

    fun waitForPreInit(todo: () -> Unit) = preInitState.wait(todo)
    fun waitForPostInit(todo: () -> Unit) = postInitState.wait(todo)
    /**
     * A null state passes null as the step name, and a non-null state passes its name.
     */
    fun waitForAutomationUserIdCapture(state: AutomationUserIdState? = null, todo: () -> Unit) = automationUserIdState.wait(state?.name, todo)
    fun waitForReferrerData(sourceType: DeviceStoreSourceType? = null, todo: () -> Unit) = referrerState.wait(sourceType?.name, todo)
    fun waitForUserIdCapture(todo: () -> Unit) = userIdState.wait(todo)
    internal fun preInitComplete() = preInitState.complete()
    internal fun postInitComplete() = postInitState.complete()
    internal fun automationUserIdCaptured(automationUserIdState: AutomationUserIdState) = this.automationUserIdState.complete(automationUserIdState.name)
    internal fun userIdCaptured() = userIdState.complete()
    fun referrerDataRetrieved(sourceType: DeviceStoreSourceType) = referrerState.complete(sourceType.name)
    fun isPostInitComplete() = postInitState.isCompleted()
}
