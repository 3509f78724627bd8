/*
 * RenderOperation whose render lays out the canvas from layoutData and then commits it. ZERO is a
 * shared instance built with the arguments 0, 0 and 3.
 */
package unnamed;

public final class FixedSpacer extends RenderOperation {
    public static final FixedSpacer ZERO = new FixedSpacer(0, 0, 3);

    public FixedSpacer(int first, int second, int third) {
        super(first, second, third);
    }

    @Override
    public final void render(RenderContext context, LayoutData layoutData, SlotCanvas canvas, StrokeExtension extStroke, ItemsProvider itemsProvider) {
        CoroutineLauncherKt.renderLayout(canvas, layoutData, 0);
        canvas.commit();
    }
}
