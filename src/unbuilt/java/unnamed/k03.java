/*
 * Handles list fields of messages through raw memory offsets, read with memoryAccessor and written
 * with UnsafeAccess.putObject. makeImmutable sets a to false on the stored list. mergeList and
 * mutableListAt replace a list whose a is false with the result of its i method before changing
 * it.
 */
package unnamed;

import java.util.List;

public final class k03 extends ListFieldSchemaBase {
    /**
     * Clears a, so a later merge or mutableListAt call replaces this list instead of changing it.
     */
    @Override
    public final void makeImmutable(long offset, Object message) {
        ((o2) (vh2) UnsafeAccess.memoryAccessor.getObject(offset, message)).a =
                false;
    }

    @Override
    public final void mergeList(long offset, Object message, Object other) {
        UnsafeFieldReader unsafe = UnsafeAccess.memoryAccessor;
        vh2 mine = (vh2) unsafe.getObject(offset, message);
        List theirs = (vh2) unsafe.getObject(offset, other);
        int mySize = mine.size();
        int theirSize = theirs.size();
        vh2 merged = mine;
        // Lists are combined only when both are non-empty. A list whose a is false is first
        // replaced through i, sized for both; for example, sizes 2 and 3 give 5.
        if (mySize > 0 && theirSize > 0) {
            vh2 list = mine;
            if (!((o2) list).a) {
                list = list.i(mySize + theirSize);
            }
            list.addAll(theirs);
            merged = list;
        }

        // An empty own list is replaced by the other message's list reference itself. Otherwise
        // the field gets merged, which is the own list unchanged when the other is empty.
        UnsafeAccess.putObject(offset, message, mySize > 0 ? merged : theirs);
    }

    @Override
    public final List mutableListAt(long offset, Object message) {
        vh2 list = (vh2) UnsafeAccess.memoryAccessor.getObject(offset, message);
        vh2 result = list;
        if (!((o2) list).a) {
            int size = list.size();
            // Capacity is 10 for an empty list, otherwise twice the size, so 4 gives 8. The result
            // of i is stored back into the field and returned.
            int newCapacity = size == 0 ? 10 : size * 2;
            vh2 mutablecopy = list.i(newCapacity);
            UnsafeAccess.putObject(offset, message, mutablecopy);
            result = mutablecopy;
        }

        return result;
    }
}
