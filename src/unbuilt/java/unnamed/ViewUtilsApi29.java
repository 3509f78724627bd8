/*
 * Calls View methods that may be absent at runtime. Each call is guarded by a static flag that
 * starts true and is cleared on the first NoSuchMethodError, so later calls skip silently. The
 * flags are shared by every instance. On SDK 28 exactly, view flags are instead written by
 * reflection on mViewFlags, looked up once and cached in ViewUtilsBase.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class ViewUtilsApi29 extends ViewUtilsBase {
    /**
     * Each flag is cleared after one NoSuchMethodError and is never set back in this class.
     */
    public static boolean canSetLeftTopRightBottom = true;
    public static boolean canTransformToGlobal = true;
    public static boolean canTransformToLocal = true;
    public static boolean canSetViewFlags = true;

    public void setLeftTopRightBottomCompat(View view, int i, int i2, int i3, int i4) {
        if (canSetLeftTopRightBottom) {
            try {
                view.setLeftTopRightBottom(i, i2, i3, i4);
                return;
            } catch (NoSuchMethodError e) {
                canSetLeftTopRightBottom = false;
                return;
            }
        }
    }

    public void setViewFlagsCompat(int i, View view) {
        // SDK 28 takes the reflective path and returns without reading or clearing
        // canSetViewFlags.
        if (Build.VERSION.SDK_INT == 28) {
            // Looks up View.mViewFlags once and writes the visibility bits (mask 0xC) directly
            if (!ViewUtilsBase.viewFlagsFieldFetched) {
                try {
                    (ViewUtilsBase.viewFlagsField = View.class.getDeclaredField("mViewFlags")).setAccessible(true);
                } catch (NoSuchFieldException e) {
                    // A missing field leaves viewFlagsField null, so the write below is skipped.
                    // The fetched flag is set either way, so the lookup is not retried.
                    Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
                }
                ViewUtilsBase.viewFlagsFieldFetched = true;
            }
            Field field = ViewUtilsBase.viewFlagsField;
            if (field != null) {
                try {
                    int flags = field.getInt(view);
                    // For flags 0x1D and i = 0x4: 0x1D & ~0xC is 0x11, OR 0x4 gives 0x15. An
                    // IllegalAccessException leaves the flags unchanged.
                    ViewUtilsBase.viewFlagsField.setInt(view, flags & ~0xc | i);
                } catch (IllegalAccessException e) {
                }
            }
            return;
        }
        if (canSetViewFlags) {
            try {
                ViewUtilsApi29Helper.setViewFlags(i, view);
                return;
            } catch (NoSuchMethodError e) {
                canSetViewFlags = false;
                return;
            }
        }
    }

    public void transformMatrixToGlobalCompat(View view, Matrix matrix) {
        if (canTransformToGlobal) {
            try {
                // After a failure, later calls leave the matrix exactly as passed.
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError e) {
                canTransformToGlobal = false;
            }
        }
    }

    public void transformMatrixToLocalCompat(ViewGroup view, Matrix matrix) {
        if (canTransformToLocal) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError e) {
                canTransformToLocal = false;
            }
        }
    }
}
