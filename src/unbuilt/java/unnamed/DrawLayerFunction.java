/*
 * Single callback class whose behaviour is picked by caseIndex at construction. Case 0 ignores its
 * argument's contents, marks the owner invalidated and runs the owner's onInvalidated callback.
 * Any other index draws the owner's painter with the owner's alpha and colorFilter applied, inside
 * a saved canvas.
 */
package unnamed;

public final class DrawLayerFunction extends LambdaBase implements FragmentCallback {
    public final int caseIndex;
    public final LayerHost owner;

    public DrawLayerFunction(LayerHost owner, int caseIndex) {
        super(1);
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object drawScope) {
        int index = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        final LayerHost owner = this.owner;

        switch(index) {
            case 0:
                LayerEvent event = (LayerEvent) drawScope;
                owner.invalidated = true;
                owner.onInvalidated.invoke();
                return unit;
            default:
                DrawUtils drawScopeCasted = (DrawUtils) drawScope;
                LayerPainter painter = owner.painter;
                float alpha = owner.alpha;
                float colorFilter = owner.colorFilter;
                DrawContext blendMode = drawScopeCasted.getDrawContext();
                long size = blendMode.getSize();
                // The save comes before the transform so that the restore undoes it.
                blendMode.getCanvas().save();
                try {
                    ((Owner) blendMode.owner).applyTransform(alpha, colorFilter, 0L);
                    painter.draw(drawScopeCasted);
                } finally {
                    // Restoring in finally puts back the canvas and the recorded size even when
                    // painting throws.
                    WindowUtils.restoreCanvas(blendMode, size);
                }
                return unit;
        }

    }
}
