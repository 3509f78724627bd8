package ir.dorravo.notification.inapp;

import android.app.Activity;
import android.view.ViewTreeObserver;

import ir.dorravo.internal.MetrixInternals;
import ir.dorravo.notification.di.NotificationComponent;
import ir.dorravo.notification.internal.NotificationException;
import ir.dorravo.notification.utils.ViewUtilsKt;

import java.lang.ref.WeakReference;

/**
 * Listens for global layout changes to determine if the keyboard visibility has changes
 * <p>
 * When it has changed to being closed - it will trigger a in-app message to be shown if it has been postponed due to the keyboard being up
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final InAppLifecycle lifecycle;
    public final InAppDisplayTarget target;
    public final String key;

    public KeyboardLayoutListener(InAppLifecycle lifecycle, InAppDisplayTarget target, String str) {
        this.lifecycle = lifecycle;
        this.target = target;
        this.key = str;
    }

    /**
     * Runs on every layout pass of the decor view. Once the keyboard is down, it detaches itself
     * and clears the pending entry before asking the controller to show the first queued message,
     * so each postponement retries once.
     */
    @Override
    public final void onGlobalLayout() {
        try {
            // A missing notification component fails fast here.
            if (MetrixInternals.INSTANCE.getComponent(NotificationComponent.class) == null) {
                throw new NotificationException("Component not found");
            }
            Activity activity = InAppMessageLifecycle_Provider.INSTANCE.get().currentActivity;
            // The lifecycle and target must be InAppMessageLifecycle and InAppMessageController,
            // or the casts below throw.
            if (!ViewUtilsKt.isKeyboardUp(new WeakReference<>(activity))) {
                ((InAppMessageLifecycle) lifecycle).removeKeyboardListener(key, this);
                ((InAppMessageController) target).showFirstQueuedMessage();
            }
        } catch (Throwable throwable) {
            // Rethrows the original throwable as is, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
