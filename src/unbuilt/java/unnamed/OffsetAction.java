/*
 * Places sized content through a Painter when called back, centring it in an x by y area for kind
 * 1 and otherwise placing it at x, y.
 */
package unnamed;

public final class OffsetAction implements FragmentCallback {
    public final int kind;
    public final int x;
    public final Size2 size;
    public final int y;

    /**
     * Fixes kind at 1, so x and y become the area's width and height.
     */
    public OffsetAction(int x, Size2 size, int y) {
        this.kind = 1;
        this.x = x;
        this.size = size;
        this.y = y;
    }

    @Override
    public final Object invoke(Object arg) {
        int index = this.kind;
        Unit unit = Unit.INSTANCE;
        int y = this.y;
        int x = this.x;
        Size2 size = this.size;
        // An argument that is not a Painter throws ClassCastException.
        Painter painter = (Painter) arg;
        switch (index) {
            case 0:
                Painter.place(painter, size, x, y);
                return unit;
            // For example, x 100 with width 60 gives (100 - 60) / 2.0 = 20.0 before rounding.
            case 1:
                // Centres the content inside an area of x by y.
                Painter.place(painter, size, DispatcherProvider.round((x - size.width) / 2.0f), DispatcherProvider.round((y - size.height) / 2.0f));
                return unit;
            default:
                Painter.place(painter, size, x, y);
                return unit;
        }
    }

    public OffsetAction(Size2 size, int x, int y, int kind) {
        this.kind = kind;
        this.size = size;
        this.x = x;
        this.y = y;
    }
}
