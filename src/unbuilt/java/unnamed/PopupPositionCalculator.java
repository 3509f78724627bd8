/*
 * A no-argument callback that asks the host's position provider for a popup position. It passes
 * the anchor bounds, popup size, the host's parent layout direction and window size, and stores
 * the resulting long in the shared wrapper for the caller to read after invoking.
 */
package unnamed;

public final class PopupPositionCalculator extends LambdaBase implements NoArgFunction {
    public final LongWrapper positionResult;
    public final AttachableView positionHost;
    public final Bounds anchorBounds;
    public final long popupSize;
    public final long windowSize;

    public PopupPositionCalculator(LongWrapper positionResult, AttachableView positionHost, Bounds anchorBounds, long popupSize, long windowSize) {
        super(0);
        this.positionResult = positionResult;
        this.positionHost = positionHost;
        this.anchorBounds = anchorBounds;
        this.popupSize = popupSize;
        this.windowSize = windowSize;
    }

    @Override
    public final Object invoke() {
        this.positionResult.value = this.positionHost.getPositionProvider().calculatePosition(this.anchorBounds, this.popupSize, this.positionHost.getParentLayoutDirection(), this.windowSize);
        return UnitValue.INSTANCE;
    }
}
