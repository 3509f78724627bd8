/*
 * Measurement policy for a horizontal row of items that wrap onto further lines. The static
 * measureFlowLines walks the items one at a time. After each item it asks a FlowLineBuilder
 * whether the line or the whole container ends, and it sums line cross sizes, spacing and any
 * overflow ellipsis. The instance methods supply the row-specific parts of LineMeasurePolicy:
 * arranging positions, building constraints, reading placeable sizes and making the final layout
 * call. equals, hashCode and toString treat the policy as a value built from its constructor
 * arguments.
 */
package unnamed;

import java.util.List;

public final class FlowRowMeasurePolicy implements LineMeasurePolicy {
    public final float mainAxisSpacing;
    public final CrossAlignment crossAxisAlignment;
    public final float crossAxisArrangementSpacing;
    public final HorizontalArrangement horizontalArrangement;
    public final int maxItemsInMainAxis;
    public final OverflowState overflow;
    public final VerticalArrangement verticalArrangement;

    public FlowRowMeasurePolicy(
            HorizontalArrangement horizontalArrangement, VerticalArrangement verticalArrangement,
            float mainAxisSpacing, CrossAlignment crossAxisAlignment,
            float crossAxisArrangementSpacing, int maxItemsInMainAxis,
            OverflowState overflow) {
        this.horizontalArrangement = horizontalArrangement;
        this.verticalArrangement = verticalArrangement;
        this.mainAxisSpacing = mainAxisSpacing;
        this.crossAxisAlignment = crossAxisAlignment;
        this.crossAxisArrangementSpacing = crossAxisArrangementSpacing;
        this.maxItemsInMainAxis = maxItemsInMainAxis;
        this.overflow = overflow;
    }

    /**
     * Lays the items out into lines and returns the total cross axis size of those lines.
     */
    public static int measureFlowLines(List list, int mainAxisSize, int mainAxisSpacing,
                                       int crossAxisSpacing, int maxItemsInMainAxis, OverflowState overflow) {
        long result;
        // An empty list skips the builder and yields zero.
        if (list.isEmpty()) {
            result = PackedIntPair.pack(0, 0);
        } else {
            // Items may take any main size up to mainAxisSize and any cross size.
            long constraints = ConstraintsFactory.create(0, mainAxisSize, 0, Integer.MAX_VALUE);
            FlowLineBuilder builder = new FlowLineBuilder(maxItemsInMainAxis, overflow, constraints,
                    mainAxisSpacing, crossAxisSpacing);
            Measurable2 first = (Measurable2) CollectionUtils.getOrNull(0, list);
            // The first item's cross size is asked for at the full main width, then its main size
            // for that cross size; no spacing is added before it.
            int crossSize = first != null ? first.crossSizeFor(mainAxisSize) : 0;
            int mainSize = first != null ? first.mainSizeFor(crossSize) : 0;
            boolean hasNext = list.size() > 1;
            long lineConstraints = PackedIntPair.pack(mainAxisSize, Integer.MAX_VALUE);
            PackedIntPair firstSize = first == null ? null :
                    new PackedIntPair(PackedIntPair.pack(mainSize, crossSize));
            int totalCrossSize = 0;
            // The builder is first asked with zero items placed; if the container already ends
            // there, only an ellipsis, if any, contributes.
            if (!builder.getWrapInfo(hasNext, 0, lineConstraints, firstSize, 0, 0, 0, false, false).containerEnds) {
                int count = list.size();
                int remainingMainAxis = mainAxisSize;
                int index = 0;
                int nextIndex = 0;
                int lineStart = 0;
                int lineIndex = 0;
                int lineCrossSize = 0;
                while (index < count) {
                    // The current item's main size leaves the room on the line; for every item but
                    // a line's first, that size already includes the spacing before it.
                    remainingMainAxis -= mainSize;
                    nextIndex = index + 1;
                    lineCrossSize = Math.max(lineCrossSize, crossSize);
                    Measurable2 next = (Measurable2) CollectionUtils.getOrNull(nextIndex, list);
                    crossSize = next != null ? next.crossSizeFor(mainAxisSize) : 0;
                    // The next item's main size carries the spacing that would precede it: with
                    // mainAxisSize 100, spacing 10 and items of main size 40, room goes 100 to 60
                    // to 10, and the third item is offered to the builder as 50.
                    mainSize = next != null ? next.mainSizeFor(crossSize) + mainAxisSpacing : 0;
                    // The jump by 2 only makes hasMoreItems ask whether an item exists after next;
                    // index is set back to nextIndex at the loop's end, so items are still visited
                    // one by one.
                    index += 2;
                    boolean hasMoreItems = index < list.size();
                    // Items on the current line so far, counting the one just taken.
                    int itemsInLine = nextIndex - lineStart;
                    long remainingConstraints = PackedIntPair.pack(remainingMainAxis, Integer.MAX_VALUE);
                    PackedIntPair nextSize = next == null ? null :
                            new PackedIntPair(PackedIntPair.pack(mainSize, crossSize));
                    WrapResult line = builder.getWrapInfo(hasMoreItems, itemsInLine, remainingConstraints,
                            nextSize, lineIndex, totalCrossSize, lineCrossSize, false, false);
                    if (line.lineEnds) {
                        // Each finished line adds its largest cross size plus one spacing; the
                        // trailing spacing is removed once at the end.
                        totalCrossSize = lineCrossSize + crossAxisSpacing + totalCrossSize;
                        EllipsisResult ellipsis = builder.getEllipsisInfo(line, next != null, lineIndex,
                                totalCrossSize, remainingMainAxis, itemsInLine);
                        // The next item opens a new line, so its spacing is taken back before its
                        // size is subtracted from the reset room.
                        mainSize -= mainAxisSpacing;
                        lineIndex++;
                        if (line.containerEnds) {
                            if (ellipsis != null) {
                                long ellipsisSize = ellipsis.packedSize;
                                if (!ellipsis.placedOnLastLine) {
                                    // An ellipsis not placed on the last line adds the low 32-bit
                                    // half of its packed size plus one spacing.
                                    totalCrossSize += (int) (ellipsisSize & 0xffffffffL) + crossAxisSpacing;
                                }
                            }
                            break;
                        }
                        lineStart = nextIndex;
                        lineCrossSize = 0;
                        remainingMainAxis = mainAxisSize;
                    }
                    index = nextIndex;
                }
                // When two lines of cross size 20 and 30 end with spacing 8, the total is 28 + 38
                // = 66, and subtracting one spacing leaves 58.
                result = PackedIntPair.pack(totalCrossSize - crossAxisSpacing, nextIndex);
            } else {
                PackedIntPair ellipsisSize = overflow.ellipsisSize(0, 0, first != null);
                result = PackedIntPair.pack(
                        ellipsisSize != null ? (int) (ellipsisSize.packedValue & 0xffffffffL) : 0, 0);
            }
        }
        // Only the high 32 bits of the packed pair are returned.
        return (int) (result >> 32);
    }

    @Override
    public final void arrange(int totalSize, int[] sizes, int[] outPositions, LayoutScope layoutScope) {
        // Positions follow the scope's layout direction.
        this.horizontalArrangement.arrange(layoutScope,
                totalSize, sizes, layoutScope.getLayoutDirection(),
                outPositions);
    }

    @Override
    public final long createConstraints(
            int min, int max, int crossMax, boolean prioritized) {
        OrientationMode mode = OrientationModes.DEFAULT;
        // Non-prioritized children get plain constraints and prioritized ones go through
        // Property.createFitting; the cross minimum is 0 in both cases.
        if (!prioritized) {
            return ConstraintsFactory.create(min, max, 0, crossMax);
        }
        return Property.createFitting(min, max, 0, crossMax);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FlowRowMeasurePolicy) {
            FlowRowMeasurePolicy flowMeasurePolicy =
                    (FlowRowMeasurePolicy) obj;
            // Spacings are compared with dpEquals rather than ==.
            if (this.horizontalArrangement.equals(flowMeasurePolicy.horizontalArrangement) &&
                    this.verticalArrangement.equals(flowMeasurePolicy.verticalArrangement) &&
                    DpUtils.dpEquals(this.mainAxisSpacing, flowMeasurePolicy.mainAxisSpacing) &&
                    this.crossAxisAlignment.equals(flowMeasurePolicy.crossAxisAlignment) &&
                    DpUtils.dpEquals(this.crossAxisArrangementSpacing, flowMeasurePolicy.crossAxisArrangementSpacing) &&
                    this.maxItemsInMainAxis == flowMeasurePolicy.maxItemsInMainAxis &&
                    RuntimeUtils.areEqual(this.overflow, flowMeasurePolicy.overflow)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final LayoutResult measure(
            Size2[] placeables,
            LayoutScope layoutScope, int[] positions,
            int layoutWidth, int layoutHeight, int[] crossSizes,
            int startIndex, int endIndex, int lineIndex) {
        // Placement uses a fixed left-to-right direction, and layout receives an empty map.
        VerticalMeasureLambda placement = new VerticalMeasureLambda(crossSizes,
                startIndex, endIndex, lineIndex, placeables,
                this, layoutHeight,
                LayoutDir.Ltr, positions);
        return layoutScope.layout(layoutWidth, layoutHeight, EmptyMaps.EMPTY,
                placement);
    }

    @Override
    public final int hashCode() {
        // Folds the arrangements, spacings, maxItemsInMainAxis and overflow together with fixed
        // constants, multiplying by 31 at each step; crossAxisAlignment, though compared in
        // equals, is not mixed in.
        return this.overflow.hashCode() +
                PartIdFormatter.hashInt(Integer.MAX_VALUE,
                        PartIdFormatter.hashInt(this.maxItemsInMainAxis,
                                PartIdFormatter.hashFloat(this.crossAxisArrangementSpacing,
                                        PartIdFormatter.hashFloat(-1.0f,
                                                PartIdFormatter.hashFloat(this.mainAxisSpacing,
                                                        (this.verticalArrangement.hashCode() +
                                                                ((this.horizontalArrangement.hashCode() +
                                                                        (Boolean.hashCode(true) * 31)) * 31)) * 31,
                                                        31), 31), 31), 31), 31);
    }

    @Override
    public final int mainAxisSize(Size2 placeable) {
        return placeable.measuredMainSize();
    }

    @Override
    public final int crossAxisSize(Size2 placeable) {
        return placeable.measuredCrossSize();
    }

    @Override
    public final String toString() {
        // isHorizontal and maxLines are printed as fixed values, not read from fields.
        StringBuilder sb = new StringBuilder("FlowMeasurePolicy(isHorizontal=true, horizontalArrangement=");
        sb.append(this.horizontalArrangement);
        sb.append(", verticalArrangement=");
        sb.append(this.verticalArrangement);
        sb.append(", mainAxisSpacing=");
        sb.append((Object) DpUtils.dpToString(this.mainAxisSpacing));
        sb.append(", crossAxisAlignment=");
        sb.append(this.crossAxisAlignment);
        sb.append(", crossAxisArrangementSpacing=");
        sb.append((Object) DpUtils.dpToString(this.crossAxisArrangementSpacing));
        sb.append(", maxItemsInMainAxis=");
        sb.append(this.maxItemsInMainAxis);
        sb.append(", maxLines=2147483647, overflow=");
        sb.append(this.overflow);
        sb.append(')');
        return sb.toString();
    }
}
