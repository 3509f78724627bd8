/*
 * Placement callback that walks the measured child nodes together with their per-child parameters
 * and places each one through PlacementHelper. Each placement receives the current layout
 * direction, the start and end inset values and the config value.
 */
package unnamed;

import java.util.List;

public final class LayoutMeasureAction implements FragmentCallback {
    public final Size2[] nodes;
    public final List params;
    public final LayoutScope layoutDirection;
    public final IntHolder startInsets;
    public final IntHolder endInsets;
    public final LayoutConfig config;

    public LayoutMeasureAction(Size2[] nodes,
                               List params,
                               LayoutScope layoutDirection,
                               IntHolder startInsets,
                               IntHolder endInsets,
                               LayoutConfig config) {
        this.nodes = nodes;
        this.params = params;
        this.layoutDirection = layoutDirection;
        this.startInsets = startInsets;
        this.endInsets = endInsets;
        this.config = config;
    }

    @Override
    public final Object invoke(Object scope) {
        n04 drawScope = (n04) scope;
        Size2[] nodes = this.nodes;
        List<ChildMeasurement> params = this.params;
        int index = 0;

        // Nodes and params are paired by index, so params needs at least as many entries as nodes,
        // or get throws IndexOutOfBoundsException.
        for (Size2 node : nodes) {
            ChildMeasurement param = params.get(index);
            LayoutScope layoutDirection = this.layoutDirection;
            IntHolder startInsets = this.startInsets;
            IntHolder endInsets = this.endInsets;
            LayoutConfig config = this.config;
            // Forces a NullPointerException on a null node before any placement work starts.
            node.getClass();
            // The holders are read afresh on every iteration, so the direction, insets and config
            // value always reflect their state at placement time rather than at construction.
            PlacementHelper.place(drawScope, node, param, layoutDirection.getLayoutDirection(),
                    startInsets.value, endInsets.value, config.value);
            index++;
        }

        return tp5.a;
    }
}
