/*
 * Immutable pairing of an int index with an sw1 target.
 */
package unnamed;

public final class IndexedRef {
    public final int index;
    public final sw1 target;

    public IndexedRef(int i, sw1 target) {
        this.index = i;
        this.target = target;
    }
}
