/*
 * Wraps a KeyData as a KeyedElement whose equals and hashCode delegate to the key, so two wrappers
 * around equal keys are equal and hash alike.
 */
package unnamed;

public final class KeyWrapper extends KeyedElement {

    public final KeyData key;

    public KeyWrapper(KeyData key) {
        super(18);
        this.key = key;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof KeyWrapper && this.key.equals(((KeyWrapper) other).key));
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final KeyData getKey() {
        return this.key;
    }
}
