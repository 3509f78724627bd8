/*
 * Tracks the current activity plus three process-wide registries keyed by string: lifecycle
 * listeners, display targets waiting for a layout pass, and the KeyboardLayoutListener attached
 * for each waiting target. When an orientation change reaches an activity that declares it handles
 * orientation itself, every listener is told the activity stopped and then became available, and a
 * new layout listener is attached to the current decor view for each pending target.
 * removeKeyboardListener undoes one such registration and drops its key from both the
 * layout-listener and pending-target maps.
 */
package ir.dorravo.notification.inapp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import ir.dorravo.internal.log.MetrixLogger;
import ir.dorravo.internal.log.Mlog;
import ir.dorravo.notification.utils.ViewUtilsKt;
import ir.dorravo.utils.common.ActivityUtilsKt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InAppMessageLifecycle implements InAppLifecycle {
    /**
     * Static, so shared by every lifecycle instance; setPendingCallback adds entries, and each
     * entry receives stopped then available on orientation changes.
     */
    public static final ConcurrentHashMap<String, InAppLifecycleListener> stoppedListeners = new ConcurrentHashMap<>();
    /**
     * Targets waiting for a layout pass; InAppDisplayChecker adds one when there is no activity or
     * the keyboard is up, and removeKeyboardListener removes it by key.
     */
    public static final ConcurrentHashMap<String, InAppDisplayTarget> pendingTargets = new ConcurrentHashMap<>();
    /**
     * Uses the same keys as pendingTargets, so removeKeyboardListener clears both together.
     */
    public static final ConcurrentHashMap<String, KeyboardLayoutListener> layoutListeners = new ConcurrentHashMap<>();
    /**
     * Read by InAppDisplayChecker, KeyboardLayoutListener and InAppMessageDisplayer; null
     * postpones display in each of them.
     */
    public Activity currentActivity;

    /**
     * Acts only when the current activity has the orientation config-change flag set. Otherwise
     * nothing is notified or re-registered.
     */
    public final void onConfigurationChanged(Configuration newConfig, Activity activity) {
        Activity activity2 = currentActivity;
        // The decision uses currentActivity, while the activity parameter is what gets logged and
        // passed to the listeners.
        if (activity2 != null && ViewUtilsKt.hasConfigChangeFlag(activity2, ActivityInfo.CONFIG_ORIENTATION)) {
            int orientation = newConfig.orientation;
            StringBuilder n;
            // Only PORTRAIT and LANDSCAPE are logged; any other orientation value skips logging,
            // yet the listener loops below still run.
            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    MetrixLogger metrixLogger = Mlog.INSTANCE;
                    n = new StringBuilder("Configuration Orientation Change: LANDSCAPE (");
                    n.append(orientation);
                    n.append(") on activity: ");
                    n.append(activity);
                    metrixLogger.debug("InAppMessageLifecycle", n.toString());
                }
            } else {
                MetrixLogger metrixLogger2 = Mlog.INSTANCE;
                n = new StringBuilder("Configuration Orientation Change: PORTRAIT (");
                n.append(orientation);
                n.append(") on activity: ");
                n.append(activity);
                metrixLogger2.debug("InAppMessageLifecycle", n.toString());
            }
            // Two passes: every listener gets stopped before any listener gets available.
            for (Map.Entry<String, InAppLifecycleListener> entry : stoppedListeners.entrySet()) {
                entry.getValue().stopped(activity);
            }
            for (Map.Entry<String, InAppLifecycleListener> entry : stoppedListeners.entrySet()) {
                entry.getValue().available(activity);
            }
            // Layout listeners attach to the current activity's decor view, not to the activity
            // passed in.
            Activity activity3 = currentActivity;
            ViewTreeObserver viewTreeObserver = activity3.getWindow().getDecorView().getViewTreeObserver();
            // Each pending target gets a new KeyboardLayoutListener under its existing key,
            // replacing the layoutListeners entry; the target stays in pendingTargets until that
            // listener sees the keyboard closed.
            for (Map.Entry<String, InAppDisplayTarget> entry2 : pendingTargets.entrySet()) {
                KeyboardLayoutListener keyboardLayoutListener = new KeyboardLayoutListener(this, entry2.getValue(), entry2.getKey());
                viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener);
                layoutListeners.put(entry2.getKey(), keyboardLayoutListener);
            }
        }
    }

    /**
     * Each step of the activity, window, decor view and observer chain is null-checked; with no
     * current activity, only the two map entries are removed.
     */
    public final void removeKeyboardListener(String key, KeyboardLayoutListener keyboardLayoutListener) {
        Activity activity = currentActivity;
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
                    if (viewTreeObserver != null) {
                        viewTreeObserver.removeOnGlobalLayoutListener(keyboardLayoutListener);
                    }
                }
            }
        }
        // The map entries are dropped even when the observer detach was skipped.
        layoutListeners.remove(key);
        pendingTargets.remove(key);
    }

    /**
     * Keeps the listener under its key and hands it the current activity at once if there is one;
     * InAppLifecycleCallback hands it each activity that resumes later.
     */
    public final void setPendingCallback(String key, InAppLifecycleListener listener) {
        // A listener already stored under this key is replaced.
        stoppedListeners.put(key, listener);
        Activity activity = currentActivity;
        if (activity != null) {
            listener.available(activity);
        }
    }

    /**
     * Logs the current activity's name via mName, or null when there is none.
     */
    public final void logCurrentActivity() {
        MetrixLogger metrixLogger = Mlog.INSTANCE;
        StringBuilder n = new StringBuilder("currentActivity is NOW: ");
        Activity activity = currentActivity;
        n.append(activity != null ? ActivityUtilsKt.mName(activity) : null);
        metrixLogger.debug("InAppMessageLifecycle", n.toString());
    }
}
