/*
 * Final holder that exposes a CoroutineContextScope as a ScopeOwner. It prints as
 * CoroutineScope(coroutineContext=…) using the context's own toString.
 */
package unnamed;

public final class ScopeWrapper implements ScopeOwner {
    public final CoroutineContextScope coroutineContext;

    public ScopeWrapper(final CoroutineContextScope coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final CoroutineContextScope getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.coroutineContext + ")";
    }
}
