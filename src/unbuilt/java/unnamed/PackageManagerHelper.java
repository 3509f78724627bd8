/*
 * Enables or disables one app component through the package manager, logging success and
 * swallowing any failure.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

public abstract class PackageManagerHelper {
    public static final String TAG = Logger2.tag("PackageManagerHelper");

    public static void setComponentEnabled(Context context, Class<?> cls, boolean enabled) {
        String state = enabled ? "enabled" : "disabled";
        String tag = TAG;
        try {
            // New state 1 is COMPONENT_ENABLED_STATE_ENABLED and 2 is
            // COMPONENT_ENABLED_STATE_DISABLED; flag 1 is DONT_KILL_APP.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls.getName()), enabled ? 1 : 2, 1);
            Logger2.get().debug(tag, cls.getName() + " " + state);
        } catch (Exception e) {
            Logger2 logger = Logger2.get();
            String message = cls.getName() + "could not be " + state;
            if (logger.loggingLevel <= 3) {
                Log.d(tag, message, e);
            }
        }
    }
}
