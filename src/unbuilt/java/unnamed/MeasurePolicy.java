/*
 * Layout measuring contract in which implementers supply only measure. The four default intrinsic
 * methods wrap each child in an IntrinsicRequest tagged min or max and width or height. They then
 * run measure on those wrappers with constraints built from the given size and read back the width
 * or height of the result. Intrinsic answers therefore come from the same measure code as normal
 * layout.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface MeasurePolicy {
    default int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        // A new list is built with one wrapper per child, and the caller's list is left unchanged.
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        for (int i2 = 0; i2 < size; i2++) {
            arrayList.add(new IntrinsicRequest((Measurable2) list.get(i2), IntrinsicMinMax.Max, IntrinsicDimension.Width, 0));
        }
        // The given size i is passed as the fourth argument of Constraints.create here, while the
        // height variants pass it as the second argument with a different final argument.
        return measure(new MeasureScopeImpl(intrinsicMeasureScope, intrinsicMeasureScope.getLayoutDirection()), arrayList, Constraints.create(0, 0, 0, i, 7)).getWidth();
    }

    default int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        for (int i2 = 0; i2 < size; i2++) {
            arrayList.add(new IntrinsicRequest((Measurable2) list.get(i2), IntrinsicMinMax.Min, IntrinsicDimension.Width, 0));
        }
        return measure(new MeasureScopeImpl(intrinsicMeasureScope, intrinsicMeasureScope.getLayoutDirection()), arrayList, Constraints.create(0, 0, 0, i, 7)).getWidth();
    }

    default int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        for (int i2 = 0; i2 < size; i2++) {
            arrayList.add(new IntrinsicRequest((Measurable2) list.get(i2), IntrinsicMinMax.Max, IntrinsicDimension.Height, 0));
        }
        // Same path as the width queries, but the size goes in the second argument and the result
        // is read with getHeight.
        return measure(new MeasureScopeImpl(intrinsicMeasureScope, intrinsicMeasureScope.getLayoutDirection()), arrayList, Constraints.create(0, i, 0, 0, 13)).getHeight();
    }

    default int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        for (int i2 = 0; i2 < size; i2++) {
            arrayList.add(new IntrinsicRequest((Measurable2) list.get(i2), IntrinsicMinMax.Min, IntrinsicDimension.Height, 0));
        }
        return measure(new MeasureScopeImpl(intrinsicMeasureScope, intrinsicMeasureScope.getLayoutDirection()), arrayList, Constraints.create(0, i, 0, 0, 13)).getHeight();
    }

    /**
     * j is the packed constraints value, as produced by Constraints.create in the defaults above.
     */
    MeasureResult measure(MeasureScope measureScope, List list, long j);
}
