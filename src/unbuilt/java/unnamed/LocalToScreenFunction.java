/*
 * Function object that takes a screen matrix and has the node's current layout coordinates write
 * their local-to-screen transform into that matrix's values.
 */
package unnamed;

public final class LocalToScreenFunction extends FunctionRef implements FragmentCallback {
    public final TextInputNode node;

    public LocalToScreenFunction(TextInputNode textInputNode) {
        // Passes arity 1, the owning class, the name and the JVM signature that describe the
        // wrapped function.
        super(1, TextInputAdapter.class, "localToScreen", "startInput$localToScreen(Landroidx/compose/foundation/text/input/internal/LegacyPlatformTextInputServiceAdapter$LegacyPlatformTextInputNode;[F)V", 0);
        this.node = textInputNode;
    }

    @Override
    public final Object invoke(Object p0) {
        float[] matrix = ((ScreenMatrix) p0).values;
        LayoutPosition coordinates = (LayoutPosition) this.node.layoutCoordinates.getValue();
        if (coordinates != null) {
            // Detached coordinates are treated like missing ones, so the matrix is left untouched
            // in both cases.
            if (!coordinates.isAttached()) {
                coordinates = null;
            }
            if (coordinates != null) {
                coordinates.transformToScreen(matrix);
            }
        }
        // Returns the shared NoResult instance because the call matters only for its effect on the
        // matrix.
        return NoResult.INSTANCE;
    }
}
