/*
 * Measures one pager page. For an index it looks up the key and content type from the item
 * provider, measures the placeables in the layout scope, and takes the page's main-axis size from
 * whichever dimension of the constraints is fixed. It then bundles these with the layout
 * direction, spacings, placement offset and the pager's layout info into a PageMeasurement.
 */
package unnamed;

import java.util.List;

public final class LayoutMeasurer extends PageMeasurer {
    public final PagerMeasureScope measureScope;
    public final PagerModel pagerState;
    public final int startSpacing;
    public final int endSpacing;
    public final long placementOffset;
    public final PageItemProvider itemProvider;
    public final PagerMeasureScope layoutScope;
    public final int flags;

    public LayoutMeasurer(
            PageItemProvider itemProvider,
            PagerMeasureScope measureScope,
            int flags,
            PagerModel pagerState,
            int startSpacing,
            int endSpacing,
            long placementOffset) {
        super(4);
        this.measureScope = measureScope;
        this.pagerState = pagerState;
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
        this.placementOffset = placementOffset;
        this.itemProvider = itemProvider;
        // Holds the same scope object as measureScope: placeables are measured against it, while
        // the layout direction is read through measureScope.
        this.layoutScope = measureScope;
        this.flags = flags;
    }

    /**
     * pinnedItems, slotIndex and crossAxisSize pass unchanged into the result.
     */
    public final PageMeasurement measure(int index, long constraints, int pinnedItems, int slotIndex, int crossAxisSize) {
        PageItemProvider pager = this.itemProvider;
        Object key = pager.getKey(index);
        Object contentType = pager.intervals.getContentType(index);
        List placeables = this.measurePlaceables(this.layoutScope, index, constraints);

        int size;
        // A fixed width takes priority; fixed height is needed only when width is not fixed, and
        // if height is not fixed either, reportIllegalState is called before the height is read.
        if (ConstraintsUtil.hasFixedWidth(constraints)) {
            size = ConstraintsUtil.getFixedWidth(constraints);
        } else {
            if (!ConstraintsUtil.hasFixedHeight(constraints)) {
                ErrorReporter.reportIllegalState("does not have fixed height");
            }
            size = ConstraintsUtil.getFixedHeight(constraints);
        }

        return new PageMeasurement(
                index,
                key,
                size,
                crossAxisSize,
                this.measureScope.innerScope.getLayoutDirection(),
                this.startSpacing,
                this.endSpacing,
                placeables,
                this.placementOffset,
                contentType,
                this.pagerState.layoutInfo,
                constraints,
                pinnedItems,
                slotIndex);
    }
}
