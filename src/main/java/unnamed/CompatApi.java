/*
 * Static pass-throughs that each forward one value to a platform setter on a JobInfo.Builder, a
 * Paint or a StaticLayout.Builder. The caller supplies both the target object and the value.
 */
package unnamed;

import android.app.job.JobInfo;
import android.graphics.Paint;
import android.text.StaticLayout;

public abstract class CompatApi {
    public static void setRequiresStorageNotLow(JobInfo.Builder builder, boolean z) {
        builder.setRequiresStorageNotLow(z);
    }

    public static void setRequiresBatteryNotLow(JobInfo.Builder builder, boolean z) {
        builder.setRequiresBatteryNotLow(z);
    }

    public static void setFontVariationSettings(Paint paint, String str) {
        paint.setFontVariationSettings(str);
    }

    public static void clearFontVariationSettings(Paint paint) {
        // Passing null as the variation settings string leaves the paint with no font variation
        // settings.
        paint.setFontVariationSettings((String) null);
    }

    public static void setJustificationMode(StaticLayout.Builder builder, int i) {
        builder.setJustificationMode(i);
    }
}
