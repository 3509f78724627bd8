/*
 * Insets implementation that answers bounding-rect queries from the platform WindowInsets, after
 * converting the type mask with n06.a. The second constructor passes another instance to the base
 * constructor. clearInsets has an empty body.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.List;

public final class WindowInsetsApi28Impl extends WindowInsetsCompatImpl {

    public WindowInsetsApi28Impl(WindowInsets2 compat,
                          WindowInsets windowInsets) {
        super(compat, windowInsets);
    }

    public WindowInsetsApi28Impl(WindowInsets2 compat,
                          WindowInsetsApi28Impl compatImpl) {
        super(compat, compatImpl);
    }

    @Override
    public List<Rect> getBoundingRects(int typeMask) {
        return this.platformInsets.getBoundingRects(
                n06.a(typeMask));
    }

    @Override
    public List<Rect> getBoundingRectsIgnoringVisibility(int typeMask) {
        return this.platformInsets.getBoundingRectsIgnoringVisibility(
                n06.a(typeMask));
    }

    /**
     * Calling this leaves the instance unchanged.
     */
    @Override
    public void clearInsets() {
    }
}
