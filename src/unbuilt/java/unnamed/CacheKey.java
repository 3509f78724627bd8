/*
 * Composite key built from a chain context and a transformation callback. Two keys are equal when
 * the contexts' ids match and the callbacks compare equal, which lets the key work in hashed
 * collections.
 */
package unnamed;

public final class CacheKey implements Identifiable {
    public final ChainContext keyHolder;
    public final FragmentCallback transformation;
    public final Integer id;

    public CacheKey(ChainContext chainContext, FragmentCallback fragmentCallback) {
        // The getClass() calls act as null checks and throw NullPointerException on a null
        // argument.
        chainContext.getClass();
        fragmentCallback.getClass();
        this.keyHolder = chainContext;
        this.transformation = fragmentCallback;
        this.id = chainContext.id;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof CacheKey) && this.keyHolder.id.equals(((CacheKey) obj).keyHolder.id) && Equality.areEqual(this.transformation, ((CacheKey) obj).transformation);
    }

    @Override
    public int hashCode() {
        // Hashes the same two parts that equals compares, so equal keys produce equal hashes.
        return this.transformation.hashCode() + (this.keyHolder.id.hashCode() * 31);
    }

    @Override
    public Object getId() {
        return this.id;
    }
}
