/*
 * Measures the child with the incoming constraints passed through unchanged, and reports exactly
 * the child's width and height with an empty map. Placement goes to a PlacementBlock of kind 16
 * that holds the measured child and this node itself rather than a copy of zIndex.
 */
package unnamed;

/** Layout modifier node that measures its content and places it with {@link #zIndex}. */
public final class ZIndexModifier extends Node implements LayoutModifier {

    public float zIndex;

    @Override
    public final MeasureResult measure(MeasureScope measureScope, Measurable anyMeasurable, long j) {
        Size2 size;

        size = anyMeasurable.measure(j);
        int width = size.width;
        int height = size.height;

        return measureScope.layout(
                width, height,
                Maps.EMPTY,
                new PlacementBlock(16, size, this)
        );
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("ZIndexModifier(zIndex=");
        stringBuilder.append(this.zIndex);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
