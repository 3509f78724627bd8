/*
 * ViewGroup used only as a drawing host. It reports no children, measures to zero, ignores layout
 * requests and returns null from invalidateChildInParent, so invalidation stops at it.
 * drawWrappedChild lets callers draw any view onto a canvas taken from a canvas holder.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class ChildDrawingViewGroup extends ViewGroup {
    @Override
    public final void forceLayout() {
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public final ViewParent invalidateChildInParent(int[] location, Rect rect) {
        return null;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always zero by zero, so the group takes no space wherever it is attached.
        setMeasuredDimension(0, 0);
    }

    @Override
    public final void requestLayout() {
    }

    public ChildDrawingViewGroup(Context context) {
        super(context);
    }

    /**
     * Exposes the protected drawChild to callers; the holder is first converted to a platform
     * Canvas by CanvasUtils.
     */
    public final void drawWrappedChild(CanvasHolder canvasHolder, View view, long drawingTime) {
        super.drawChild(CanvasUtils.toCanvas(canvasHolder), view, drawingTime);
    }
}
