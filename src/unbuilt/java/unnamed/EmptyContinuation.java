/*
 * Two shared continuations that switch on kind. COMPLETED (kind 0) throws IllegalStateException
 * from both getContext and resumeWith, and toString returns the same message, so any attempt to
 * resume it fails. UNIT, like any nonzero kind, returns DefaultContext.INSTANCE as its context,
 * discards every resume value and prints as a plain Object.
 */
package unnamed;

public final class EmptyContinuation
implements Continuation2 {
        public final int kind;
        public static final EmptyContinuation COMPLETED = new EmptyContinuation(0);
        public static final EmptyContinuation UNIT = new EmptyContinuation(1);

        public EmptyContinuation(int n) {
                kind = n;
        }

        @Override
        public final CoroutineContextScope getContext() {
                switch (kind) {
                        case 0:
                                throw new IllegalStateException("This continuation is already complete");
                        default:
                                return DefaultContext.INSTANCE;
                }
        }

        @Override
        public final void resumeWith(Object object) {
                switch (kind) {
                        case 0:
                                throw new IllegalStateException("This continuation is already complete");
                        default:
                                return;
                }
        }

        @Override
        public String toString() {
                switch (kind) {
                        default: {
                                return super.toString();
                        }
                        // Kind 0 falls through its empty case to the message string below.
                        case 0: 
                }
                return "This continuation is already complete";
        }

        private final void ignore(Object object) {
        }


}
