/*
 * Per-activity hook: subclasses must implement available, while stopped does nothing unless
 * overridden.
 */
package ir.dorravo.notification.inapp;

import android.app.Activity;

public abstract class InAppLifecycleListener {
    public abstract void available(Activity activity);

    public void stopped(Activity activity) {
    }
}
