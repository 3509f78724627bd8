/*
 * A read-through list view that applies a function to elements of a backing list whenever they are
 * read, without storing the results. Size, emptiness and removals act directly on the backing
 * list.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class TransformingList extends AbstractList implements RandomAccess, Serializable {
    public final List backingList;
    public final Observer function;

    public TransformingList(List backingList, Observer function) {
        // Fails with NullPointerException on a null backing list before any field is set.
        backingList.getClass();
        this.backingList = backingList;
        this.function = function;
    }

    @Override
    public final Object get(int index) {
        // The function runs on every access, so reading the same index twice runs it twice.
        return this.function.apply(this.backingList.get(index));
    }

    @Override
    public final Iterator iterator() {
        return this.listIterator();
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new TransformingListIterator(this, this.backingList.listIterator(index), 0);
    }

    @Override
    public final boolean isEmpty() {
        return this.backingList.isEmpty();
    }

    @Override
    public final Object remove(int index) {
        // The element is removed from the backing list, and the caller gets it after it passes
        // through the function.
        return this.function.apply(this.backingList.remove(index));
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        // Clearing the sub-list view removes the whole range from the backing list in one
        // operation.
        this.backingList.subList(fromIndex, toIndex).clear();
    }

    @Override
    public final int size() {
        return this.backingList.size();
    }
}
