/*
 * Launches the press-start feedback at the offset, suspends until awaitIdle returns, then launches
 * the press-finished feedback with that result.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun SuspendingDensity.collectDelayed(
    scope: CoroutineScope,
    collector: PressFeedback,
    offset: Position,
) {
    scope.launch { collector.onPressStarted(offset) }
    val released = awaitIdle()
    scope.launch { collector.onPressFinished(released) }
}
