/*
 * Orders objects in one of three ways picked by mode: mode 0 defers to a wrapped Comparator, mode
 * 1 to a wrapped CompositeComparator, and any other mode to a RankProvider's ranks, each with its
 * own tiebreak.
 */
package unnamed;

import java.util.Comparator;

public final class CompositeComparator implements Comparator {
    public final int mode;
    public final Object delegate;

    public CompositeComparator(Comparator comparator) {
        this.mode = 0;
        this.delegate = comparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                int compare = ((Comparator) this.delegate).compare(obj, obj2);
                // Ties in modes 0 and 1 need NodeEntry arguments, or the cast throws
                // ClassCastException.
                return compare == 0 ? LayoutNode.COMPARATOR.compare(((NodeEntry) obj).node, ((NodeEntry) obj2).node) : compare;
            case 1:
                int i = ((CompositeComparator) this.delegate).compare(obj, obj2);
                return i == 0 ? DispatcherProvider.compareValues(Integer.valueOf(((NodeEntry) obj).order), Integer.valueOf(((NodeEntry) obj2).order)) : i;
            default:
                RankProvider rankProvider = (RankProvider) this.delegate;
                int k = rankProvider.rank(obj) - rankProvider.rank(obj2);
                // Equal ranks fall back to class name, so only same-class objects of equal rank
                // compare as 0.
                return k == 0 ? obj.getClass().getName().compareTo(obj2.getClass().getName()) : k;
        }
    }

    public CompositeComparator(Object obj, int i) {
        this.mode = i;
        this.delegate = obj;
    }
}
