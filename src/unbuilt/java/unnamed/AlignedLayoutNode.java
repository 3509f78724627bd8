/*
 * Measures one child with a loosened minimum size and reports its own size clamped to the incoming
 * constraints. Placement is handed to a WrapPlacementBlock built from this node, its size, the
 * measured child and the scope.
 */
package unnamed;

public final class AlignedLayoutNode extends ModifierNodeBase implements LayoutNodeModifier {
    public SizeDirection direction;
    public TwoArgFunction alignmentCallback;

    @Override
    public final LayoutResult measure(LayoutScope measure, Measurable2 measurable, long constraints) {
        int childMinWidth;
        int childMinHeight;
        // The child keeps the incoming minimum width only for Vertical and the incoming minimum
        // height only for Horizontal. Any other direction drops both minimums to 0.
        if (direction != SizeDirection.Vertical) {
            childMinWidth = 0;
        } else {
            childMinWidth = ConstraintsBits.minWidth(constraints);
        }
        if (direction != SizeDirection.Horizontal) {
            childMinHeight = 0;
        } else {
            childMinHeight = ConstraintsBits.minHeight(constraints);
        }
        Size2 placeable = measurable.measure(ConstraintsFactory.create(childMinWidth, ConstraintsBits.maxWidth(constraints), childMinHeight, ConstraintsBits.maxHeight(constraints)));
        // Clamping lifts a small child to the minimum: a child 50 wide under min 100 and max 200
        // gives this node a width of 100.
        int widthMax = MathUtil.clamp(placeable.width, ConstraintsBits.minWidth(constraints), ConstraintsBits.maxWidth(constraints));
        int heightMax = MathUtil.clamp(placeable.height, ConstraintsBits.minHeight(constraints), ConstraintsBits.maxHeight(constraints));
        WrapPlacementBlock result = new WrapPlacementBlock(this, widthMax, placeable, heightMax, measure);
        return measure.layout(widthMax, heightMax, NoEntriesMap.INSTANCE, result);
    }
}
