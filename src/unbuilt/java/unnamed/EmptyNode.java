/*
 * Terminal link of an ordering comparison chain. Every compare method ignores its arguments and
 * returns this same node. Once the chain reaches it, later comparisons have no effect, and
 * result() returns the fixed value given at construction.
 */
package unnamed;

import java.util.Comparator;

public final class EmptyNode extends OrderingChain {
    public final int size;

    public EmptyNode(int i) {
        this.size = i;
    }

    @Override
    public final OrderingChain compareInts(int i, int i2) {
        return this;
    }

    @Override
    public final OrderingChain compareWith(Object obj, Object obj2, Comparator comparator) {
        return this;
    }

    @Override
    public final OrderingChain compareTrueFirst(boolean z, boolean z2) {
        return this;
    }

    @Override
    public final OrderingChain compareFalseFirst(boolean z, boolean z2) {
        return this;
    }

    @Override
    public final int result() {
        return this.size;
    }
}
