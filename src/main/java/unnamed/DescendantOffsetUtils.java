/*
 * Builds a matrix that maps points in a descendant view's own coordinates into the coordinates of
 * an enclosing CoordinatorLayout. It recurses up the parent chain first and then prepends each
 * level's offsets.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class DescendantOffsetUtils {
    public static final ThreadLocal threadLocalMatrix = new ThreadLocal<>();
    public static final ThreadLocal threadLocalRect = new ThreadLocal<>();

    public static void offsetDescendantMatrix(CoordinatorLayout coordinatorLayout, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if ((parent instanceof View) && parent != coordinatorLayout) {
            View parentView = (View) parent;
            // The recursion runs before this level's scroll is prepended, so the outermost
            // ancestor's offsets are applied to a point last.
            offsetDescendantMatrix(coordinatorLayout, parentView, matrix);
            matrix.preTranslate((float) (-parentView.getScrollX()), (float) (-parentView.getScrollY()));
        }
        // Example: a view at left 10, top 20 inside a parent scrolled 5 pixels down maps its point
        // (0,0) to (10,15) in the parent chain's coordinates.
        matrix.preTranslate((float) view.getLeft(), (float) view.getTop());
        Matrix viewMatrix = view.getMatrix();
        // An identity matrix would not change the result, so the concat is skipped.
        if (!viewMatrix.isIdentity()) {
            matrix.preConcat(viewMatrix);
        }
    }
}
