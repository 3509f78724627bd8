/*
 * Runs a suspend lambda in one of three variants chosen by caseIndex; each variant calls one
 * suspending helper with scope and source, then finishes with Unit. invoke creates a fresh copy of
 * the same variant bound to the given continuation and starts it. invokeSuspend is a two-state
 * machine driven by label, so a resume after suspension lands in state 1 and only checks the
 * result.
 */
package unnamed

class ScopedFlowTask(
    @JvmField val scope: HostScope,
    @JvmField val source: HandlerState,
    completion: ResumeHandle?,
    @JvmField val caseIndex: Int
) : SuspendBlock(2, completion), TwoArgFunction {

    // Resume point of the suspended body: 0 before the first call, 1 after it.
    @JvmField
    var label: Int = 0

    /**
     * The value argument is not kept; the copy shares scope and source and differs only in its
     * completion.
     */
    override fun create(value: Any?, completion: ResumeHandle): ResumeHandle {
        when (caseIndex) {
            0 -> return ScopedFlowTask(scope, source, completion, 0)
            1 -> return ScopedFlowTask(scope, source, completion, 1)
            else -> return ScopedFlowTask(scope, source, completion, 2)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = UnitValue.instance
        val launchScope = p1 as LaunchScope
        val continuation = p2 as ResumeHandle
        when (caseIndex) {
            // Each call runs on a new instance, so label starts at 0 whatever earlier runs did.
            0 -> return (create(launchScope, continuation) as ScopedFlowTask).invokeSuspend(unit)
            1 -> return (create(launchScope, continuation) as ScopedFlowTask).invokeSuspend(unit)
            else -> return (create(launchScope, continuation) as ScopedFlowTask).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val unit = UnitValue.instance
        when (caseIndex) {
            0 -> {
                if (label != 0) {
                    if (label != 1) {
                        // A label other than 0 or 1 means resume arrived without a prior invoke.
                        Failures.throwState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resumption, a failure delivered in result is rethrown; otherwise the
                    // variant completes with Unit.
                    Checks.throwOnFailure(result)
                } else {
                    Checks.throwOnFailure(result)
                    // label is set before the suspending call so that, if it suspends, the resumed
                    // invokeSuspend takes the state 1 branch instead of starting over.
                    label = 1
                    val outcome = ScopeBuilders.runInScope(ScopedTask(scope, source, null), this)
                    // A helper result other than the suspension marker means the work finished
                    // synchronously, and Unit is returned at once.
                    if ((if (outcome !== suspended) unit else outcome) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            1 -> {
                if (label != 0) {
                    if (label != 1) {
                        Failures.throwState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Checks.throwOnFailure(result)
                } else {
                    Checks.throwOnFailure(result)
                    label = 1
                    // Variant 1 repeats an EachBlock built from source within scope.
                    val outcome = ScopeLoops.repeatEach(scope, EachBlock(source, null, 1), this)
                    if ((if (outcome !== suspended) unit else outcome) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            else -> {
                if (label != 0) {
                    if (label != 1) {
                        Failures.throwState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Checks.throwOnFailure(result)
                } else {
                    Checks.throwOnFailure(result)
                    label = 1
                    val context = ScopeCallback(source, 0)
                    val context2 = ScopeAction(source, 0)
                    val context3 = ScopeAction(source, 1)
                    val context4 = MultiCallback(source, 12)
                    // Variant 2 passes four callbacks built from source, together with scope, to
                    // the detector.
                    val outcome = Detectors.detect(scope, context, context2, context3, context4, this)
                    if ((if (outcome !== suspended) unit else outcome) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
        }
    }
}
