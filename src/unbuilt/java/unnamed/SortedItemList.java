/*
 * Holds the items of a given list sorted by DEFAULT_ORDER, which maps each item through a
 * KeyExtractor and orders the keys naturally. EMPTY wraps ArrayItemList.EMPTY directly without
 * sorting.
 */
package unnamed;

import java.util.List;

/**
 * A list of items sorted according to {@link #DEFAULT_ORDER}.
 */
public final class SortedItemList {
    public static final MappedComparator DEFAULT_ORDER;
    public static final SortedItemList EMPTY;
    public final ArrayItemList items;

    static {
        NaturalOrder naturalOrder = NaturalOrder.INSTANCE;
        KeyExtractor keyExtractor = new KeyExtractor(15);
        DEFAULT_ORDER = new MappedComparator(keyExtractor, naturalOrder);
        ListHolder emptyHolder = SortedLists.EMPTY_HOLDER;
        EMPTY = new SortedItemList(ArrayItemList.EMPTY);
        KeyUtils.keyFor(0);
        KeyUtils.keyFor(1);
    }

    public SortedItemList(List list) {
        items = SortedLists.sortedCopyOf(DEFAULT_ORDER, list);
    }
}
