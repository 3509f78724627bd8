/*
 * Copies another attribute map's entries at construction and reads keys from them directly.
 */
package unnamed;

public final class MutableAttributeMap extends AttributeMap {
    public MutableAttributeMap(AttributeMap other) {
        this.attributes.putAll(other.attributes);
    }

    @Override
    public final Object get(AttributeKey key) {
        return attributes.get(key);
    }

    /**
     * The int is ignored.
     */
    public MutableAttributeMap(int i) {
        this(EmptyAttributeMap.INSTANCE);
    }
}
