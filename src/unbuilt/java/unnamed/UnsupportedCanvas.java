/*
 * Canvas singleton that accepts no drawing work. Every drawing, transform, clipping, layer,
 * save/restore and Z-toggle call throws UnsupportedOperationException without reading its
 * arguments. It fits only where an object of type DrawCanvas is required and no call on it is
 * expected. Code that wants to draw on it must first check that it is not this instance.
 */
package unnamed;

public final class UnsupportedCanvas implements DrawCanvas {
    /**
     * Shared singleton. The class has no state, so one object serves every caller.
     */
    public static final UnsupportedCanvas INSTANCE = new UnsupportedCanvas();

    @Override
    public final void translate(float f, float f2) {
        // Transforms throw like drawing calls, so even setting up a matrix fails here.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void rotate(float f) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void restore() {
        // restore has no saved state to pop, since save throws before anything is recorded.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRect(float f, float f2, float f3, float f4, DrawPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void concat(float[] matrix) {
        // The matrix array is neither read nor changed before the exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawCircle(float f, long j, DrawPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clipPath(DrawPath path) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawPath(DrawPath path, DrawPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRoundRect(float f, float f2, float f3, float f4, float f5, float f6, DrawPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawArc(float f, float f2, float f3, float f4, float f5, float f6, DrawPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawLine(long j, long j2, DrawPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawImageRect(DrawImage image, long j, long j2, long j3, DrawPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clipRect(float f, float f2, float f3, float f4, int i) {
        // The clip rectangle and the int clip mode are both ignored, because the method throws at
        // once.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void scale(float f, float f2) {
        throw new UnsupportedOperationException();
    }

    /**
     * enableZ and disableZ both throw, so draws on this canvas cannot be wrapped in a Z-enabled
     * block.
     */
    @Override
    public final void enableZ() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawImage(DrawImage image, DrawPaint paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * Layers cannot be opened, so neither the bounds nor the paint is examined.
     */
    @Override
    public final void saveLayer(BoundsRect bounds, DrawPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void disableZ() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void save() {
        // save throws as well, so no save/restore pair can ever balance on this canvas.
        throw new UnsupportedOperationException();
    }
}
