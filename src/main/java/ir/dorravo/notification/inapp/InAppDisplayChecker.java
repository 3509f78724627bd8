package ir.dorravo.notification.inapp;

import android.app.Activity;
import android.content.Context;
import android.view.ViewTreeObserver;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ir.dorravo.internal.MetrixInternals;
import ir.dorravo.internal.log.MetrixLogger;
import ir.dorravo.internal.log.Mlog;
import ir.dorravo.notification.di.NotificationComponent;
import ir.dorravo.notification.internal.NotificationException;
import ir.dorravo.notification.utils.ViewUtilsKt;

import java.lang.ref.WeakReference;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Determines if the topmost Activity is showing a dialog fragment or not. It adds a listener to
 * the activity's fragment manager so it can be notified when a dialog is detached, at which
 * point it can call the in-app messaging controller to try and show a message
 */
public final class InAppDisplayChecker {
    public final InAppDisplayTarget target;

    public InAppDisplayChecker(InAppMessageController messageController) {
        target = messageController;
    }

    /**
     * Returns true only with a current activity, no visible dialog fragment on top and no keyboard
     * up. Without an activity, or with the keyboard up, the controller is parked in pendingTargets
     * so a layout listener or the next orientation change can retry it.
     */
    public final boolean canShowMessage() {
        try {
            if (MetrixInternals.INSTANCE.getComponent(NotificationComponent.class) == null) {
                throw new NotificationException("Component not found");
            }
            // Pending entries are keyed by the single log tag, so a later postponement overwrites
            // an earlier one.
            InAppMessageLifecycle lifecycle = InAppMessageLifecycle_Provider.INSTANCE.get();
            Activity activity = lifecycle.currentActivity;
            if (activity == null) {
                MetrixLogger metrixLogger = Mlog.INSTANCE;
                String tag = InAppLogTag.TAG;
                metrixLogger.warn(tag, "currentActivity is null");
                // Postpone the message until the layout changes
                InAppMessageController controller = (InAppMessageController) target;
                // Re-reads currentActivity. A layout listener is attached only if the field is
                // non-null at this point.
                Activity current = lifecycle.currentActivity;
                if (current != null) {
                    ViewTreeObserver viewTreeObserver = current.getWindow().getDecorView().getViewTreeObserver();
                    KeyboardLayoutListener keyboardLayoutListener = new KeyboardLayoutListener(lifecycle, controller, tag);
                    viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener);
                    InAppMessageLifecycle.layoutListeners.put(tag, keyboardLayoutListener);
                }
                InAppMessageLifecycle.pendingTargets.put(tag, controller);
                return false;
            }
            try {
                if (isDialogFragmentShowing(activity)) {
                    Mlog.INSTANCE.warn(InAppLogTag.TAG, "dialog fragment detected");
                    return false;
                }
            } catch (NoClassDefFoundError e) {
                Mlog.INSTANCE.info(InAppLogTag.TAG, "AppCompatActivity is not used in this app, skipping 'isDialogFragmentShowing' check: " + e);
            }
            boolean isKeyboardUp = ViewUtilsKt.isKeyboardUp(new WeakReference<>(activity));
            if (isKeyboardUp) {
                String tag = InAppLogTag.TAG;
                // Postpone the message until the keyboard is closed
                InAppMessageController controller = (InAppMessageController) target;
                Activity current = lifecycle.currentActivity;
                if (current != null) {
                    ViewTreeObserver viewTreeObserver = current.getWindow().getDecorView().getViewTreeObserver();
                    KeyboardLayoutListener keyboardLayoutListener = new KeyboardLayoutListener(lifecycle, controller, tag);
                    viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener);
                    InAppMessageLifecycle.layoutListeners.put(tag, keyboardLayoutListener);
                }
                InAppMessageLifecycle.pendingTargets.put(tag, controller);
                Mlog.INSTANCE.warn(tag, "keyboard up detected");
            }
            // Keyboard up yields false, with a listener registered above to retry once it closes.
            return !isKeyboardUp;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Checks to see if the DialogFragment is currently being shown if the activity inherits from
     * AppCompatActivity, this is because we need/want the {@link FragmentManager} object so we can
     * add a {@link DialogFragmentWatcher} so we can be notified if/when the dialog is dismissed.
     */
    public final boolean isDialogFragmentShowing(Context context) {
        // Non-AppCompat contexts count as showing no dialog and get no watcher.
        if (!(context instanceof AppCompatActivity)) {
            return false;
        }
        FragmentManager supportFragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        // A new watcher is registered on every call, even when no dialog is found. It stays
        // registered until a DialogFragment detaches.
        DialogFragmentWatcher dialogFragmentWatcher = new DialogFragmentWatcher(supportFragmentManager, this);
        // Registers the watcher (recursively) on the fragment manager's lifecycle callbacks
        supportFragmentManager.registerFragmentLifecycleCallbacks(dialogFragmentWatcher, true);
        // Only the last fragment is checked, and it must be visible. An empty list means no
        // dialog.
        List fragments = supportFragmentManager.getFragments();
        boolean dialogShowing = false;
        int size = fragments.size();
        if (size > 0) {
            Fragment topFragment = (Fragment) fragments.get(size - 1);
            if (topFragment.isVisible() && (topFragment instanceof DialogFragment)) {
                dialogShowing = true;
            }
        }
        return dialogShowing;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
