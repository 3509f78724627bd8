/*
 * Draws a rounded box and then a mark along a path, reading colors and animation values from its
 * states on every call. When the fill and border colors match, a single filled rounded rectangle
 * covers the area. Otherwise an inset fill and a border stroke are drawn. Then a three-point path
 * is rebuilt in reused path objects, cut to the sweep fraction with a path measure, and stroked in
 * a third color.
 */
package unnamed;

public final class BoxMarkDrawCallback implements FragmentCallback {
    public final ValueState startColor;
    public final ValueState endColor;
    public final ColorFilterHolder strokeWidth;
    public final ValueState alphaState;
    public final ValueState sweepState;
    public final ValueState rotationState;
    public final ColorFilterHolder trackWidth;
    public final PathSet arcPaths;

    public BoxMarkDrawCallback(ValueState startColor, ValueState endColor, ColorFilterHolder strokeWidth, ValueState alphaState, FloatState sweepState, FloatState rotationState, ColorFilterHolder trackWidth, PathSet arcPaths) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.strokeWidth = strokeWidth;
        this.alphaState = alphaState;
        this.sweepState = sweepState;
        this.rotationState = rotationState;
        this.trackWidth = trackWidth;
        this.arcPaths = arcPaths;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawingScope scope = (DrawingScope) obj;
        long startCap = ((ColorComponents) this.startColor.getValue()).value;
        long endCap = ((ColorComponents) this.endColor.getValue()).value;
        float arcStartPadding = scope.toPixels(2.0F);
        FillStyle strokeCap = FillStyle.DEFAULT;
        ColorFilterHolder stroke = this.strokeWidth;
        float strokeWidth = stroke.width;
        float offsetLo = strokeWidth / 2.0F;
        // Only the width, the high 32 bits of the packed size, is read, and it serves as both
        // width and height.
        float size = Float.intBitsToFloat((int) (scope.getSize() >> 32));
        // Sizes and offsets are passed as two floats packed into one long.
        if (ColorComponents.valuesEqual(startCap, endCap)) {
            // Matching colors need no separate border, so one fill spans the whole area with the
            // corner radius converted from 2.0.
            DrawingScope.drawRoundedRect(scope, startCap, 0L,
                    (long) Float.floatToRawIntBits(size) << 32
                    | Float.floatToRawIntBits(size) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(arcStartPadding) << 32 | Float.floatToRawIntBits(arcStartPadding) & 0xffffffffL, strokeCap, 226);
        } else {
            long strokeBits = Float.floatToRawIntBits(strokeWidth);
            int strokeRawBits = Float.floatToRawIntBits(strokeWidth);
            // Example: size 48, stroke 4, radius 6 give an inner fill at (4, 4), 40 by 40, radius
            // max(0, 6 - 4) = 2. The border sits at (2, 2), 44 by 44, radius 6 - 2 = 4, so its
            // stroke is centred inside the stroke band.
            float innerSize = size - strokeWidth * 2.0F;
            long innerSizeBits = Float.floatToRawIntBits(innerSize);
            long innerSizePacked = Float.floatToRawIntBits(innerSize) & 0xffffffffL | innerSizeBits << 32;
            // Clamped at zero so that a stroke wider than the corner radius cannot give a negative
            // radius.
            float innerRadius = Math.max(0.0F, arcStartPadding - strokeWidth);
            int innerRadiusBits = Float.floatToRawIntBits(innerRadius);
            DrawingScope.drawRoundedRect(scope, startCap, strokeRawBits & 0xffffffffL | strokeBits << 32, innerSizePacked,
                    Float.floatToRawIntBits(innerRadius) & 0xffffffffL | (long) innerRadiusBits << 32, strokeCap, 224);
            long offsetBits = Float.floatToRawIntBits(offsetLo);
            long offsetPacked = Float.floatToRawIntBits(offsetLo) & 0xffffffffL | offsetBits << 32;
            float outerSize = size - strokeWidth;
            long outerSizeBits = Float.floatToRawIntBits(outerSize);
            long outerSizePacked = Float.floatToRawIntBits(outerSize) & 0xffffffffL | outerSizeBits << 32;
            float outerRadius = arcStartPadding - offsetLo;
            long outerRadiusBits = Float.floatToRawIntBits(outerRadius);
            DrawingScope.drawRoundedRect(scope, endCap, offsetPacked, outerSizePacked, Float.floatToRawIntBits(outerRadius) & 0xffffffffL | outerRadiusBits << 32, stroke, 224);
        }
        long trackColor = ((ColorComponents) this.alphaState.getValue()).value;
        float arcAngle = ((Number) this.sweepState.getValue()).floatValue();
        float rotation = ((Number) this.rotationState.getValue()).floatValue();
        float drawArea = Float.intBitsToFloat((int) (scope.getSize() >> 32));
        // Each coordinate moves toward 0.5 as rotation goes from 0 to 1. At 0 the points are (0.2,
        // 0.5), (0.4, 0.7), (0.8, 0.3) of the width; at 1 they are (0.2, 0.5), (0.5, 0.5), (0.8,
        // 0.5). startPointY stays 0.5 for every rotation.
        float controlPoint1Y = CollectionsKt2.lerp(0.4f, 0.5f, rotation);
        float controlPoint2Y = CollectionsKt2.lerp(0.7f, 0.5f, rotation);
        float startPointY = CollectionsKt2.lerp(0.5f, 0.5f, rotation);
        float endPointX = CollectionsKt2.lerp(0.3f, 0.5f, rotation);

        PathSet paths = this.arcPaths;
        // The path objects in arcPaths are reused on every draw, so rewinding first stops earlier
        // points from piling up.
        paths.arrowPath.path.rewind();

        PathHolder path = paths.arrowPath;
        // start:
        path.path.moveTo(0.2f * drawArea, startPointY * drawArea);
        path.lineTo(controlPoint1Y * drawArea, controlPoint2Y * drawArea);
        // end point:
        path.lineTo(0.8f * drawArea, drawArea * endPointX);

        MeasureHolder pm = paths.pathMeasure;
        pm.measure.setPath(path != null ? path.path : null, false);
        PathHolder drawPath = paths.drawnPath;
        drawPath.path.rewind();
        // Only the leading fraction given by the sweep value is copied. For example, a 100-pixel
        // path with a sweep of 0.5 draws its first 50 pixels; drawnPath is rewound first for the
        // same reason as above.
        pm.getSegment(0.0f, pm.measure.getLength() * arcAngle, drawPath);
        long arrowColor = trackColor;

        // The mark is stroked with the color from alphaState in the trackWidth style.
        DrawingScope.drawPath(scope, paths.drawnPath, arrowColor, 0.0F, trackWidth, 52);
        return tp5.a;
    }
}
