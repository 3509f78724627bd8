/*
 * Wraps an Activity in a no-argument Kotlin function object that opens settings for it through
 * SettingsNavigator; PermissionDialogs invokes it from its dialog's positive button.
 */
package ir.dorravo.notification.prompt;

import android.app.Activity;

import java.util.HashSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class OpenSettingsAction extends Lambda implements Function0 {

    /**
     * The activity passed to openSettings each time the action runs.
     */
    public final Activity activity;

    public OpenSettingsAction(final Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SettingsNavigator.openSettings(activity);
        // Reading the field makes sure the callback holder is initialized
        HashSet callbacks = NotificationPermissionCallback.pendingCallbacks;
        return Unit.INSTANCE;
    }
}
