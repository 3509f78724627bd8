/*
 * A random-access list over a fixed ListElement array, with an int array of offsets stored beside
 * it. Size and get read the array directly. contains, indexOf and lastIndexOf answer false or -1
 * for any argument that is not a ListElement, and pass typed elements on to BaseList.
 */
package unnamed;

import java.util.RandomAccess;

public final class ObjectArrayList extends BaseList implements RandomAccess {

    public final ListElement[] elements;
    public final int[] offsets;

    public ObjectArrayList(ListElement[] elements, int[] offsets) {
        super(0);
        this.elements = elements;
        this.offsets = offsets;
    }

    @Override
    public final int getSize() {
        return this.elements.length;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof ListElement)) {
            return false;
        }
        return super.contains((ListElement) element);
    }

    @Override
    public final Object get(int index) {
        // An index outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
        return this.elements[index];
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof ListElement)) {
            return -1;
        }
        return super.indexOf((ListElement) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof ListElement)) {
            return -1;
        }
        return super.lastIndexOf((ListElement) element);
    }
}
