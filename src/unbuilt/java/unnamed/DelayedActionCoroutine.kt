/*
 * Suspend gesture handler that chooses its behaviour by kind. Kind 0 detects a drag. Any other
 * kind passes its four stored values to handlePointerGesture. The values are kept untyped and cast
 * for the chosen kind, so a kind paired with the wrong arguments fails with a ClassCastException
 * when invoked.
 */
package unnamed

import kotlinx.coroutines.CancellationException

class DelayedActionCoroutine(
    private val first: Any?,
    private val second: Any?,
    private val third: LambdaFunction,
    private val fourth: LambdaFunction,
    private val kind: Int
) : suspend (GestureScope) -> Unit {

    override suspend fun invoke(scope: GestureScope) {
        when (kind) {
            0 -> {
                val onDragCancel = third as DragAction
                try {
                    // If the gesture ends before a drag starts, neither the start nor the cancel
                    // action runs.
                    val down = awaitFirstPointerDown(scope)

                    // Null when the gesture ended before a drag started
                    val dragStart = awaitDragStart(scope, down.id) ?: return

                    (first as DragCallbacks).onDragStart.value.invoke()

                    // Movement is forwarded to the listener. A false result means the drag did not
                    // finish normally, so the cancel action runs instead of the end action.
                    val completed = trackDrag(scope, dragStart.id, ForwardingLambda(fourth as DragListener, 7))

                    if (completed) {
                        // Consume the pointer releases that ended the drag
                        val changes = scope.handler.currentEvent.changes
                        for (i in changes.indices) {
                            val change = changes[i]
                            if (isChangedToUp(change)) {
                                change.consume()
                            }
                        }
                        (second as DragAction).invoke()
                    } else {
                        onDragCancel.invoke()
                    }
                } catch (e: CancellationException) {
                    // Cancelling the coroutine also counts as a cancelled drag. The exception is
                    // rethrown so that cancellation carries on.
                    onDragCancel.invoke()
                    throw e
                }
            }
            else -> handlePointerGesture(
                scope,
                first as GestureHost,
                second as GestureStateHolder,
                third as GestureHandler,
                fourth as GestureCallback
            )
        }
    }

}
