/*
 * Implements Android ComponentCallbacks to pass each configuration change to the
 * InAppMessageLifecycle from its provider, together with that lifecycle's current activity. The
 * change is dropped while the initializer holds no notification component yet, or when no activity
 * is current.
 */
package ir.dorravo.notification;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import ir.dorravo.notification.di.NotificationComponent;
import ir.dorravo.notification.inapp.InAppMessageLifecycle;
import ir.dorravo.notification.inapp.InAppMessageLifecycle_Provider;

/*
 * Forwards configuration changes to the in-app message lifecycle of the current activity.
 */
public final class ConfigurationChangeListener implements ComponentCallbacks {

    public final NotificationInitializer initializer;

    public ConfigurationChangeListener(NotificationInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Exceptions from the lookup or the forwarding are swallowed, so they stay out of the
        // framework's callback.
        try {
            NotificationComponent component = initializer.notificationComponent;
            if (component == null) {
                return;
            }
            InAppMessageLifecycle lifecycle = InAppMessageLifecycle_Provider.INSTANCE.get();
            Activity activity = lifecycle.currentActivity;
            if (activity == null) {
                return;
            }
            lifecycle.onConfigurationChanged(configuration, activity);
        } catch (Exception ignored) {
        }
    }

    /**
     * Low-memory signals are ignored.
     */
    @Override
    public void onLowMemory() {

    }
}
