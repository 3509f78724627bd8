/*
 * Handles each emitted value by kind, using four untyped slots that each branch casts to its own
 * types, so the constructor arguments must match the kind chosen.
 */
package unnamed

import kotlinx.coroutines.flow.internal.ChildCancelledException

// kind 0: cancels and joins the previous child before launching one for the new value,
// 1: starts or ends an input session, else: counts interactions and updates the node's flags
class ScopedCollector(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val previousRef = first as ObjectRef
                val previous = previousRef.element as Job?
                if (previous != null) {
                    // Cancelling and then joining means the previous child has fully finished
                    // before the next one is launched for the new value.
                    previous.cancel(ChildCancelledException("Child of the scoped flow was cancelled"))
                    previous.join()
                }
                // The new Job is stored in the shared ref, which lets the next emission find it
                // and cancel it.
                previousRef.element = (second as CoroutineScope).launch {
                    (third as TransformingFlow).transform(fourth as FlowCollector<Any?>, value)
                }
            }
            1 -> {
                val enabled = value as Boolean
                val editingValue = third as EditingValue
                val state = first as SessionState
                // A session starts only when value is true and the state has focus at emit time;
                // any other case ends the session.
                if (enabled && state.hasFocus()) {
                    startSession(second as InputService, state, editingValue.current(), fourth as InputOptions, editingValue.mapping)
                } else {
                    endSession(state)
                }
            }
            else -> {
                val interaction = value as Interaction
                val focusCount = third as IntRef
                val hoverCount = second as IntRef
                val pressCount = first as IntRef
                // Press release and press cancel both decrement the press count, and an
                // interaction of any other type changes no count but still recomputes the flags
                // below.
                if (interaction is PressStarted) {
                    pressCount.element++
                } else if (interaction is PressReleased) {
                    pressCount.element--
                } else if (interaction is PressCancelled) {
                    pressCount.element--
                } else if (interaction is HoverEntered) {
                    hoverCount.element++
                } else if (interaction is HoverExited) {
                    hoverCount.element--
                } else if (interaction is FocusGained) {
                    focusCount.element++
                } else if (interaction is FocusLost) {
                    focusCount.element--
                }
                // Each flag is true while its count is above zero: two PressStarted and then one
                // PressReleased leave pressCount at 1, so pressed stays true.
                val pressed = pressCount.element > 0
                val hovered = hoverCount.element > 0
                val focused = focusCount.element > 0
                val node = fourth as IndicationNode
                var changed = false
                if (node.pressed != pressed) {
                    node.pressed = pressed
                    changed = true
                }
                if (node.hovered != hovered) {
                    node.hovered = hovered
                    changed = true
                }
                if (node.focused != focused) {
                    node.focused = focused
                    changed = true
                }
                // Draw is invalidated once per emission, and only if at least one flag changed.
                if (changed) {
                    invalidateDraw(node)
                }
            }
        }
    }
}
