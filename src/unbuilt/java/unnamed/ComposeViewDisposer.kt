/*
 * Runs one of three small suspending jobs, chosen by kind, through a label-driven state machine.
 * invoke makes a fresh copy through create and starts it with Unit, and invokeSuspend resumes it
 * after each suspension. Kind 0 fetches through a SetProvider and always calls its finishing
 * callback. Kind 1 sends a stored value to a ValueSink. Kind 2 waits on a composition context's
 * state and then clears that context from a view's tag. subject and target carry the inputs for
 * whichever kind runs, and their expected types change with kind.
 */
package unnamed

import android.view.View
import live.bodygram.android.R

public class ComposeViewDisposer : SuspendBlock, TwoArgFunction {

    /**
     * Tracks the job's progress: 0 before the first step and 1 after its single suspension point.
     * Any other value makes invokeSuspend throw.
     */
    @JvmField
    public var label: Int = 0

    // Selects which of the three coroutine bodies this instance runs.
    @JvmField
    public val kind: Int

    /**
     * Input of the job: the SetProvider for kind 0, the value to send for kind 1 and the
     * ViewCompositionContext for kind 2.
     */
    @JvmField
    public var subject: Any? = null

    /**
     * Receiver of the job: the finishing callback for kind 0, the ValueSink for kind 1 and the
     * View for kind 2.
     */
    @JvmField
    public val target: Any?

    public constructor(
        subject: Any?,
        target: Any?,
        continuation: ContinuationRef?,
        kind: Int
    ) : super(2, continuation) {
        this.kind = kind
        this.subject = subject
        this.target = target
    }

    /**
     * Builds a kind 1 job whose subject stays null until create copies the launch value into it.
     */
    public constructor(sink: ValueSink, continuation: ContinuationRef?) : super(2, continuation) {
        kind = 1
        target = sink
    }

    /**
     * Each start gets a new instance carrying the same subject and target, so this object acts as
     * a template. For kind 1 the value passed in becomes the new subject, while kinds 0 and 2
     * ignore it.
     */
    override fun create(value: Any?, continuation: ContinuationRef?): ContinuationRef {
        val kind = this.kind
        val target = this.target
        return when (kind) {
            0 -> ComposeViewDisposer(subject as SetProvider, target as NoArgFunction, continuation, 0)
            1 -> {
                val copy = ComposeViewDisposer(target as ValueSink, continuation)
                copy.subject = value
                copy
            }
            else -> ComposeViewDisposer(subject as ViewCompositionContext, target as View, continuation, 2)
        }
    }

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val kind = this.kind
        val unit = UnitValue.INSTANCE
        return when (kind) {
            0 -> (create(scope as TaskScope, continuation as ContinuationRef?) as ComposeViewDisposer).invokeSuspend(unit)
            1 -> (create(scope, continuation as ContinuationRef?) as ComposeViewDisposer).invokeSuspend(unit)
            else -> (create(scope as TaskScope, continuation as ContinuationRef?) as ComposeViewDisposer).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val kind = this.kind
        val suspended: Any = CoroutineMarkers.COROUTINE_SUSPENDED
        val target = this.target
        val unit: Any = UnitValue.INSTANCE
        when (kind) {
            0 -> {
                // Loads the set and always runs the finishing callback afterwards.
                val onFinish = target as NoArgFunction
                // label is set to 1 before fetch is called, so a later resume lands in branch 1
                // and only checks the outcome.
                when (label) {
                    0 -> {
                        KotlinRuntime.throwOnFailure(result)
                        try {
                            val provider = subject as SetProvider
                            label = 1
                            if (SetProvider.fetch(provider, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            // The callback also runs on failure before the error is rethrown, so
                            // it fires whether the fetch succeeds or fails.
                            onFinish.invoke()
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            KotlinRuntime.throwOnFailure(result)
                        } catch (e: Throwable) {
                            onFinish.invoke()
                            throw e
                        }
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                onFinish.invoke()
                return unit
            }
            1 -> {
                when (label) {
                    0 -> {
                        KotlinRuntime.throwOnFailure(result)
                        val value = subject
                        val sink = target as ValueSink
                        label = 1
                        // The sink returns COROUTINE_SUSPENDED when it must wait. The resume then
                        // lands in label 1, checks the result and returns Unit.
                        if (sink.send(value, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> KotlinRuntime.throwOnFailure(result)
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            else -> {
                // Waits on the composition state and then detaches the context from the view.
                val context = subject as ViewCompositionContext
                val view = target as View
                when (label) {
                    0 -> {
                        KotlinRuntime.throwOnFailure(result)
                        try {
                            label = 1
                            val awaited = FlowUtils.awaitFirst(context.state, StatePredicate(2, null, 0), this)
                            if ((if (awaited !== suspended) unit else awaited) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            // The tag is cleared only while the view still holds this same
                            // context, so a context set on the view afterwards is left in place.
                            if (CompositionLookup.find(view) === context) {
                                view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                            }
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            KotlinRuntime.throwOnFailure(result)
                        } catch (e: Throwable) {
                            if (CompositionLookup.find(view) === context) {
                                view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                            }
                            throw e
                        }
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The same guarded clearing runs on normal completion, so the view loses the tag
                // whether the wait succeeds or fails.
                if (CompositionLookup.find(view) === context) {
                    view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                }
                return unit
            }
        }
    }
}
