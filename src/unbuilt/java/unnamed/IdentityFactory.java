/*
 * Keeps the given ValueDelegate; create ignores its key and always returns this factory itself.
 */
package unnamed;

public final class IdentityFactory implements ValueFactory {

    public final ValueDelegate delegate;

    public IdentityFactory(ValueDelegate keyMapper) {
        this.delegate = keyMapper;
    }

    @Override
    public Object create(DecoderInput key) {
        return this;
    }
}
