/*
 * Reads pointer events in pairs, main pass then final pass, until every pointer is lifted, a
 * change is consumed or out of bounds, an event of type 2 arrives (which also sets st), or a
 * final-pass change is consumed. Meanwhile dn follows the tracked pressed pointer and vc its
 * latest change.
 */
package unnamed

internal suspend fun stateCheckLambda(scope: PointerScope, st: FlagHolder, dn: ValueHolder, vc: ValueHolder) {
    var z = false
    while (!z) {
        val event = scope.awaitEvent(Phase.Main) as TouchEvent

        // Done once every pointer of the main pass has been lifted
        if (event.changes.all { TouchChecks.isLifted(it as TouchChange) }) {
            z = true
        }

        for (change in event.changes) {
            val touchChange = change as TouchChange
            if (touchChange.isConsumed() || TouchChecks.isOutOfBounds(touchChange, scope.bounds.size, scope.touchPadding())) {
                z = true
                break
            }
        }

        if (event.type == 2) {
            st.value = true
            z = true
        }

        // Still awaited in the pass that set z, because z only ends the loop at the next check.
        val finalEvent = scope.awaitEvent(Phase.Final) as TouchEvent
        for (change in finalEvent.changes) {
            if ((change as TouchChange).isConsumed()) {
                z = true
                break
            }
        }

        if (TouchEvents.isReleased(event, (dn.value as TouchChange).id)) {
            val obj2 = event.changes.firstOrNull { touchChange ->
                (touchChange as TouchChange).pressed
            }
            // With no other pointer pressed, vc keeps its previous change.
            if (obj2 == null) {
                z = true
                continue
            }
            dn.value = obj2
            vc.value = obj2
        } else {
            vc.value = event.changes.firstOrNull { s ->
                PointerIds.equal((s as TouchChange).id, (dn.value as TouchChange).id)
            }
        }
    }
}
