/*
 * Holds two pointer-input helpers. loadImage waits for the first down in the Initial pass and
 * hands it, with every argument, to GestureHandlers.handleDown. loadWithDensity starts enableError
 * without dispatching, then awaits a down and calls isVacant on it. It then runs the caller's
 * callback through onFinish, tied to that early job. After that it awaits a Main-pass frame: with
 * no frame it cancels onMeasure, and with one it releases onMeasure and reports that frame's
 * position.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

suspend fun AwaitPointerEventScope.loadImage(
    key: GestureKey,
    options: GestureOptions,
    block: suspend PointerInputScope.() -> Unit,
    onAfterDown: () -> Unit,
    onAfterUp: AfterUpAction,
) {
    GestureHandlers.handleDown(this, awaitFirstDown(false, PointerEventPass.Initial), key, options, block, onAfterDown, onAfterUp)
}

suspend fun AwaitPointerEventScope.loadWithDensity(
    scope: CoroutineScope,
    onMeasureMayChange: suspend SuspendingDensity.(Position) -> Unit,
    earlyLoadingDelay: (Position) -> Unit,
    onMeasure: SuspendingDensity,
) {
    // UNDISPATCHED runs enableError at once, up to its first suspension, before the down is
    // awaited.
    val earlyNotificationEnabled = scope.launch(start = CoroutineStart.UNDISPATCHED) { onMeasure.enableError() }
    val awaitDensityProcessingMode = awaitFirstDown()
    awaitDensityProcessingMode.isVacant()
    // This is an identity check: when the callback is processRecord itself, the callback step is
    // skipped.
    if (onMeasureMayChange !== processRecord) {
        scope.onFinish(earlyNotificationEnabled) {
            onMeasureMayChange(onMeasure, awaitDensityProcessingMode.position)
        }
    }
    val delayedNotificationEnabled = awaitFrame(PointerEventPass.Main)
    if (delayedNotificationEnabled == null) {
        scope.onFinish(earlyNotificationEnabled) { onMeasure.cancel() }
    } else {
        delayedNotificationEnabled.isVacant()
        scope.onFinish(earlyNotificationEnabled) { onMeasure.release() }
        earlyLoadingDelay(delayedNotificationEnabled.position)
    }
}
