/*
 * Finds the index one step past the visible range, forward or back.
 */
package unnamed;

import java.util.List;

public final class LazyListIndexUtil {
    public Object data;
    public int size;
    public int offset;
    public float weight;
    public boolean reverse;

    /**
     * With visible items 5 to 9, z true gives 10 and z false gives 4; when item 0 is first, z
     * false gives -1.
     */
    public static int stepIndex(LazyListMeasureState lazyListMeasureLane, boolean z) {
        List list = lazyListMeasureLane.visibleItems;
        if (z) {
            return ((LazyListItemInfo) CollectionUtils.last(list)).index + 1;
        }
        return ((LazyListItemInfo) CollectionUtils.first(list)).index - 1;
    }

    /**
     * Steps by row for a Vertical orientation and by column otherwise, from the last line going
     * forward or the first going back.
     */
    public static int stepLineIndex(LazyListMeasureLineState lazyListMeasureLineState, boolean z) {
        List lineInfoList = lazyListMeasureLineState.lines;
        if (z) {
            LineInfo lineInfo = (LineInfo) CollectionUtils.last(lineInfoList);
            return lazyListMeasureLineState.orientation == Orientation.Vertical ? lineInfo.row + 1 : lineInfo.column + 1;
        } else {
            LineInfo lineInfo2 = (LineInfo) CollectionUtils.first(lineInfoList);
            return lazyListMeasureLineState.orientation == Orientation.Vertical ? lineInfo2.row - 1 : lineInfo2.column - 1;
        }
    }
}
