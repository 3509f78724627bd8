/*
 * A coroutine context that carries a throwable alongside another context. It forwards folding,
 * lookup, key removal and combining to that context unchanged, so the error is reachable only
 * through the error field.
 */
package unnamed;

public final class FailureContext implements CoroutineContextScope {

    public final CoroutineContextScope delegate;

    public final Throwable error;

    public FailureContext(CoroutineContextScope coroutineContextScope, Throwable th) {
        this.delegate = coroutineContextScope;
        this.error = th;
    }

    @Override
    public final Object fold(TwoArgFunction operation, Object initial) {
        return this.delegate.fold(operation, initial);
    }

    @Override
    public final ContextEntry get(EntryKey key) {
        return this.delegate.get(key);
    }

    @Override
    public final CoroutineContextScope minusKey(EntryKey key) {
        return this.delegate.minusKey(key);
    }

    @Override
    public final CoroutineContextScope plus(CoroutineContextScope context) {
        return this.delegate.plus(context);
    }
}
