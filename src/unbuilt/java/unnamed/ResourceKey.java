/*
 * Key built from a data source, an optional tag and a mode. Equal keys match in all three fields,
 * and the hash mixes all three.
 */
package unnamed;

public final class ResourceKey extends Key {
    public final CloseableDataSource key;
    public final String tag;
    public final int mode;


    public ResourceKey(CloseableDataSource key, String tag, int mode) {
        this.key = key;
        this.tag = tag;
        this.mode = mode;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            boolean isResourceKey = other instanceof ResourceKey;
            if (!isResourceKey) {
                return false;
            } else {
                ResourceKey that = (ResourceKey)other;
                // key is dereferenced directly, so it must be non-null; tag goes through dj2.d.
                return this.key.equals(that.key) && dj2.d(this.tag, that.tag) && this.mode == that.mode;
            }
        }
    }

    public final int hashCode() {
        int result = this.key.hashCode();
        // A null tag contributes 0. The mode enters the hash through WindowUtils.ordinalOf, not as
        // its raw value.
        result = (result * 31 + (this.tag == null ? 0 : this.tag.hashCode())) * 31;
        return WindowUtils.ordinalOf(this.mode) + result;
    }
}
