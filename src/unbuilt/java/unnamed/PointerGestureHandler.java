/*
 * Adapts pointer input to a suspending gesture block bound to the stored scope and callback.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerGestureHandler implements PointerInputEventHandler {
    public final PointerScope scope;
    public final SelectionHandler callback;

    public PointerGestureHandler(PointerScope scope, SelectionHandler callback) {
        super();
        this.scope = scope;
        this.callback = callback;
    }

    @Override
    public final Object invoke(PointerInputContext pointerInput, SuspendContinuation continuation) {
        SelectionHandler callback = this.callback;
        PointerScope scope = this.scope;
        Object result = ScopeRunner.runInScope(new PointerGestureBlock(pointerInput, scope, callback, null), continuation);
        // A suspended block passes the suspension marker straight back; a completed one yields the
        // unit result.
        if (result == SuspendState.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitResult.INSTANCE;
    }
}
