/*
 * An RxJava Action that, when run, stores Maybe.just(value) into the target's cached field,
 * replacing any earlier cached Maybe.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.functions.Action;

public final class SetMaybeAction
implements Action {
        public final int kind;
        public final SwitchingMaybeHolder target;
        public final MaybeValue value;

        public SetMaybeAction(SwitchingMaybeHolder switchingMaybeHolder, MaybeValue maybeValue, int n) {
                kind = n;
                target = switchingMaybeHolder;
                value = maybeValue;
        }

        @Override
        public final void run() {
                // Both branches do the same thing, so kind does not change behavior.
                switch (kind) {
                        case 0: {
                                // Maybe.just rejects null, so value must be non-null or run throws
                                // NullPointerException.
                                target.cached = Maybe.just(value);
                                return;
                        }
                        default: {
                                target.cached = Maybe.just(value);
                                return;
                        }
                }
        }
}
