/*
 * A live Collection view of a HashArrayMap's values: every read, removal and clear goes straight
 * to the backing map, so changes made through either one show in the other. Lookups use
 * indexOfValue. Copying and bulk removal walk positions with valueAt and delete with removeAt. add
 * and addAll always throw UnsupportedOperationException, so the view can shrink the map but never
 * grow it.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class ArrayMapCollection implements Collection {
    public final HashArrayMap map;

    public ArrayMapCollection(HashArrayMap map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.indexOfValue(obj) >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        // An empty argument skips the loop and returns true.
        for (Object obj : collection) {
            if (!contains(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        // Iteration is handed to a MapIterator over the same map, built with 1.
        return new MapIterator(this.map, 1);
    }

    @Override
    public final boolean remove(Object obj) {
        ArrayMapBase base = this.map;
        int index = base.indexOfValue(obj);
        if (index < 0) {
            return false;
        }
        base.removeAt(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection c) {
        ArrayMapBase base = this.map;
        int count = base.count;
        boolean changed = false;
        // The loop expects removeAt to shift later entries down. After a removal it steps index
        // back and shrinks count so the slot is checked again. With values [a, b, c] and c holding
        // a and b, removing a at 0 moves b to 0, and b is then tested and removed too.
        for (int index = 0; index < count; index++) {
            if (c.contains(base.valueAt(index))) {
                base.removeAt(index);
                index--;
                count--;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection c) {
        ArrayMapBase base = this.map;
        int count = base.count;
        boolean changed = false;
        // Same loop as removeAll with the test inverted: values the argument lacks are removed,
        // and each removal revisits the slot.
        for (int index = 0; index < count; index++) {
            if (!c.contains(base.valueAt(index))) {
                base.removeAt(index);
                index--;
                count--;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final int size() {
        return this.map.count;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        ArrayMapBase base = this.map;
        int count = base.count;
        // Following the Collection.toArray contract, an array that is too small is replaced by a
        // new one of the same component type and length count. An array that is large enough is
        // filled in place.
        if (array.length < count) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), count);
        }
        for (int index = 0; index < count; index++) {
            array[index] = base.valueAt(index);
        }
        // Only the one slot after the last value is set to null. With count 2 and length 5, slot 2
        // becomes null and slots 3 and 4 are left as they were.
        if (array.length > count) {
            array[count] = null;
        }
        return array;
    }

    @Override
    public final Object[] toArray() {
        ArrayMapBase base = this.map;
        int count = base.count;
        Object[] values = new Object[count];
        for (int index = 0; index < count; index++) {
            values[index] = base.valueAt(index);
        }
        return values;
    }
}
