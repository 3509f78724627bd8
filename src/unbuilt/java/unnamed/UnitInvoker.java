/*
 * A no-argument function that calls owner.releaseOld() and returns Unit.INSTANCE; both kind
 * branches do exactly this.
 */
package unnamed;

public final class UnitInvoker
implements Function0 {
        public final int kind;
        public final CoroutineHolder owner;

        public UnitInvoker(CoroutineHolder coroutineHolder, int n) {
                kind = n;
                owner = coroutineHolder;
        }

        @Override
        public final Object invoke() {
                switch (kind) {
                        default: {
                                this.owner.releaseOld();
                                return Unit.INSTANCE;
                        }
                        case 0: 
                }
                this.owner.releaseOld();
                return Unit.INSTANCE;
        }
}
