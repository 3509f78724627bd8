/*
 * Wraps a SparseBooleanArray, giving index-checked access to its keys by position and handing
 * equals and hashCode to the array.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class SparseArrayKeys {
    public final SparseBooleanArray keys;

    public SparseArrayKeys(SparseBooleanArray keys) {
        this.keys = keys;
    }

    public final int keyAt(int index) {
        SparseBooleanArray sparseBooleanArray = this.keys;
        // The index is checked against the current size before the array is read, so index 3 on a
        // three-entry array is handled by checkIndex.
        LazyFactoryKt.checkIndex(index, sparseBooleanArray.size());
        return sparseBooleanArray.keyAt(index);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SparseArrayKeys)) {
            return false;
        }
        // Two wrappers are equal exactly when their arrays are equal by SparseBooleanArray.equals,
        // which hashCode matches.
        return this.keys.equals(((SparseArrayKeys) other).keys);
    }

    @Override
    public final int hashCode() {
        return this.keys.hashCode();
    }
}
