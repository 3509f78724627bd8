/*
 * Immutable wrapper around one packed long. Two spans are equal exactly when their packed values
 * match, and the hash and text form come from that long alone.
 */
package unnamed;

public final class GridItemSpan {
    public final long packedValue;

    public GridItemSpan(long packedValue) {
        this.packedValue = packedValue;
    }

    public final boolean equals(Object other) {
        if (other instanceof GridItemSpan) {
            return this.packedValue == ((GridItemSpan)other).packedValue;
        } else {
            return false;
        }
    }


    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    public final String toString() {
        return "GridItemSpan(packedValue=" + this.packedValue + ')';
    }
}
