/*
 * Orders layout children by their bounds in reading order: top first, then left, then bottom, then
 * right, with the left and right comparisons reversed when rtlOrder is set. Each compare fills the
 * two shared Rect fields, so one instance must not be used by two concurrent sorts.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Comparator;

public final class RectPositionComparator implements Comparator {
    public final Rect firstBounds = new Rect();
    public final LayoutHelperBase layoutHelper;
    public final Rect secondBounds = new Rect();
    public final boolean rtlOrder;

    public RectPositionComparator(boolean rtlOrder, LayoutHelperBase layoutHelper) {
        this.rtlOrder = rtlOrder;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        LayoutChild firstChild = (LayoutChild) o1;
        LayoutChild secondChild = (LayoutChild) o2;
        LayoutHelper layoutHelper = (LayoutHelper) this.layoutHelper;
        layoutHelper.getClass();
        firstChild.getBoundsInto(firstBounds);
        layoutHelper.getClass();
        secondChild.getBoundsInto(secondBounds);
        if (firstBounds.top < secondBounds.top) {
            return -1;
        } else if (firstBounds.top > secondBounds.top) {
            return 1;
        } else if (firstBounds.left < secondBounds.left) {
            return rtlOrder ? 1 : -1;
        } else if (firstBounds.left > secondBounds.left) {
            return rtlOrder ? -1 : 1;
        } else if (firstBounds.bottom < secondBounds.bottom) {
            return -1;
        } else if (firstBounds.bottom > secondBounds.bottom) {
            return 1;
        } else if (firstBounds.right < secondBounds.right) {
            return rtlOrder ? 1 : -1;
        } else if (firstBounds.right > secondBounds.right) {
            return rtlOrder ? -1 : 1;
        }
        // Identical bounds on all four edges give 0.
        return 0;
    }
}
