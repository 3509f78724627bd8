/*
 * Context element whose kind affects only getScale, which returns 0 for kind 0 and 1 otherwise.
 * Both branches of fold, minusKey, get and plus are identical, so every kind behaves the same
 * there. fold applies the operation to this element, and the other three pass this element to
 * CoroutineScopeFactoryKt.
 */
package unnamed;

public final class ConstantElement implements ContextElement {
    public final int kind;

    /**
     * Shared kind-0 instance, so its scale is 0.
     */
    public static final ConstantElement ZERO = new ConstantElement(0);

    public ConstantElement(int i) {
        this.kind = i;
    }

    /**
     * Applies the operation once, to the accumulator and this element, so folding from an initial
     * value x returns operation(x, this).
     */
    @Override
    public final Object fold(FoldOperation operation, Object obj) {
        switch (this.kind) {
            case 0:
                return operation.invoke(obj, this);
            default:
                return operation.invoke(obj, this);
        }
    }

    @Override
    public final CoroutineContextScope minusKey(ContextKey contextKey) {
        switch (this.kind) {
            case 0:
                return CoroutineScopeFactoryKt.minusKey(this, contextKey);
            default:
                return CoroutineScopeFactoryKt.minusKey(this, contextKey);
        }
    }

    /**
     * For example, ZERO reports 0.0 and new ConstantElement(5) reports 1.0.
     */
    @Override
    public final float getScale() {
        switch (this.kind) {
            case 0:
                return 0.0F;
            default:
                return 1.0F;
        }

    }

    @Override
    public final ElementValue get(ContextKey contextKey) {
        switch (this.kind) {
            case 0:
                return CoroutineScopeFactoryKt.get(this, contextKey);
            default:
                return CoroutineScopeFactoryKt.get(this, contextKey);
        }
    }

    @Override
    public final CoroutineContextScope plus(CoroutineContextScope coroutineContextScope) {
        switch (this.kind) {
            case 0:
                return CoroutineScopeFactoryKt.plus(this, coroutineContextScope);
            default:
                return CoroutineScopeFactoryKt.plus(this, coroutineContextScope);
        }
    }
}
