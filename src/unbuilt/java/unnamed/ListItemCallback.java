/*
 * A function that reads the list element at the index given by a Number argument and returns null.
 * Both branches do the same thing. An index outside the list makes List.get throw
 * IndexOutOfBoundsException.
 */
package unnamed;

import java.util.List;

public final class ListItemCallback implements FragmentCallback {

    public final List list;

    public final int result;

    public ListItemCallback(final List operations, final int result) {

        this.result = result;
        this.list = operations;
    }

    @Override
    public final Object invoke(final Object o) {

        final int n = this.result;

        final List items = this.list;

        switch (n) {
        case 0:
            // intValue truncates a non-integer Number, so 2.7 reads index 2.
            items.get(((Number) o).intValue());
            return null;
        default:
            items.get(((Number) o).intValue());
            return null;
        }
    }
}
