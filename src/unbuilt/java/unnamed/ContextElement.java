/*
 * A coroutine context element whose variant picks its key: variant 0 reports the shared KEY,
 * variant 1 reports FIRST, and any other variant is its own key. Folding, lookup, key removal and
 * combining behave the same for every variant. Folding applies the operation once to this element,
 * and the other three delegate to the shared factory helpers.
 */
package unnamed;

public final class ContextElement implements ContextEntry, EntryKey {
    /**
     * FIRST and SECOND are the variant-1 and variant-2 singletons. A variant-2 element is its own
     * key, while every variant-1 element keys on FIRST, so equal-variant instances share that key.
     */
    public static final ContextKey KEY = new ContextKey(28);
    public static final ContextElement FIRST = new ContextElement(1);
    public static final ContextElement SECOND = new ContextElement(2);
    public final int variant;

    public ContextElement(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object fold(TwoArgFunction operation, Object acc) {
        switch (this.variant) {
            case 0:
                return operation.invoke(acc, this);
            case 1:
                return operation.invoke(acc, this);
            default:
                return operation.invoke(acc, this);
        }
    }

    @Override
    public final CoroutineContextScope minusKey(EntryKey key) {
        switch (this.variant) {
            case 0:
                return CoroutineScopeFactoryKt.minusKey(this, key);
            case 1:
                return CoroutineScopeFactoryKt.minusKey(this, key);
            default:
                return CoroutineScopeFactoryKt.minusKey(this, key);
        }
    }

    @Override
    public final CoroutineContextScope plus(CoroutineContextScope context) {
        switch (this.variant) {
            case 0:
                return CoroutineScopeFactoryKt.plus(this, context);
            case 1:
                return CoroutineScopeFactoryKt.plus(this, context);
            default:
                return CoroutineScopeFactoryKt.plus(this, context);
        }
    }

    @Override
    public final EntryKey getKey() {
        switch (this.variant) {
            case 0:
                return KEY;
            case 1:
                return FIRST;
            default:
                return this;
        }
    }

    @Override
    public final ContextEntry get(EntryKey key) {
        switch (this.variant) {
            case 0:
                return CoroutineScopeFactoryKt.get(this, key);
            case 1:
                return CoroutineScopeFactoryKt.get(this, key);
            default:
                return CoroutineScopeFactoryKt.get(this, key);
        }
    }
}
