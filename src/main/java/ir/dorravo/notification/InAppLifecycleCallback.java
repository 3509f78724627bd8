/*
 * Keeps the in-app message lifecycle's currentActivity in step with the foreground activity and
 * tells its registered listeners and display targets about activity changes. State is shared
 * through that field and through three static string-keyed maps on InAppMessageLifecycle:
 * pendingTargets, stoppedListeners and layoutListeners. Resume sets the current activity, while
 * pause, stop and destroy clear it only when the event's activity is the current one, and every
 * handler then calls logCurrentActivity.
 */
package ir.dorravo.notification;

import android.app.Activity;
import android.view.ViewTreeObserver;

import ir.dorravo.lifecycle.ActivityLifecycleCallback;
import ir.dorravo.notification.inapp.InAppLifecycleListener;
import ir.dorravo.notification.inapp.InAppMessageController;
import ir.dorravo.notification.inapp.KeyboardLayoutListener;
import ir.dorravo.notification.inapp.InAppDisplayTarget;
import ir.dorravo.notification.inapp.InAppMessageLifecycle;

import java.util.Map;

public final class InAppLifecycleCallback extends ActivityLifecycleCallback {

    public final InAppMessageLifecycle inAppManager;

    public InAppLifecycleCallback(InAppMessageLifecycle manager) {
        this.inAppManager = manager;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        InAppMessageLifecycle lifecycle = inAppManager;
        // A pause from an activity that is not current leaves the current one untouched.
        if (activity == lifecycle.currentActivity) {
            lifecycle.currentActivity = null;
        }
        lifecycle.logCurrentActivity();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        InAppMessageLifecycle lifecycle = inAppManager;
        if (lifecycle.currentActivity == null) {
            lifecycle.currentActivity = activity;
            // the first resumed activity makes pending displays available
            for (Map.Entry<String, InAppDisplayTarget> entry : InAppMessageLifecycle.pendingTargets.entrySet()) {
                ((InAppMessageController) entry.getValue()).showFirstQueuedMessage();
            }
        } else {
            lifecycle.currentActivity = activity;
        }
        // Unlike the queued-message pass above, stopped listeners are told available on every
        // resume.
        for (Map.Entry<String, InAppLifecycleListener> entry : InAppMessageLifecycle.stoppedListeners.entrySet()) {
            entry.getValue().available(lifecycle.currentActivity);
        }
        try {
            // Each pending target gets a new KeyboardLayoutListener on this activity's decor view,
            // replacing any earlier entry under the same key. A RuntimeException, such as one from
            // a null window, is printed and logging still runs.
            ViewTreeObserver viewTreeObserver = lifecycle.currentActivity.getWindow().getDecorView().getViewTreeObserver();
            for (Map.Entry<String, InAppDisplayTarget> entry : InAppMessageLifecycle.pendingTargets.entrySet()) {
                KeyboardLayoutListener layoutListener = new KeyboardLayoutListener(lifecycle, entry.getValue(), entry.getKey());
                viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
                InAppMessageLifecycle.layoutListeners.put(entry.getKey(), layoutListener);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        lifecycle.logCurrentActivity();
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        InAppMessageLifecycle lifecycle = inAppManager;
        if (activity == lifecycle.currentActivity) {
            lifecycle.currentActivity = null;
        }
        // Listeners are told stopped for the given activity whether or not it was current.
        for (Map.Entry<String, InAppLifecycleListener> entry : InAppMessageLifecycle.stoppedListeners.entrySet()) {
            entry.getValue().stopped(activity);
        }
        lifecycle.logCurrentActivity();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        InAppMessageLifecycle lifecycle = inAppManager;
        // The layout listener map is emptied when any activity is destroyed, current or not.
        InAppMessageLifecycle.layoutListeners.clear();
        if (activity == lifecycle.currentActivity) {
            lifecycle.currentActivity = null;
        }
        lifecycle.logCurrentActivity();
    }
}
