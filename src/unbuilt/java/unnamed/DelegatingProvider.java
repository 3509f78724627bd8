package unnamed;

/**
 * A {@link TypedSource} whose delegate can be set at a later time.
 */
public final class DelegatingProvider
        implements
            TypedSource {
    public TypedSource delegate;

    public DelegatingProvider() {
    }

    /**
     * Getting a value before a delegate is set throws an illegal-state error.
     */
    @Override
    public final Object get() {
        Source delegate = this.delegate;
        if (delegate != null) {
                return delegate.get();
        }
        ThrowHelpers.throwIllegalState();
        return null;
    }
}
