/*
 * Two composition values, one for small corners and one for large corners, each built from
 * ValueFactory(11).
 */
package unnamed;

public abstract class ShapeConstants {
    public static final CompositionValue SMALL_CORNERS = new CompositionValue(new ValueFactory(11));
    public static final CompositionValue LARGE_CORNERS = new CompositionValue(new ValueFactory(11));
}
