/*
 * Click handler for LogoutDialog buttons with the action fixed at construction: 1 and any unknown
 * value dismiss the dialog, while 0 logs a profile_logout analytics event, dismisses the host's
 * exitDialog and calls updateState(false) on the host.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

// The built LogoutDialog (the profile's exit) logs case 0's profile_logout event and does the logout
// in its own buttons; the host with exitDialog and updateState has no file.
public final class DialogClickListener implements View.OnClickListener {

    public final int actionType;
    public final LogoutDialog owner;

    public DialogClickListener(LogoutDialog dialog, int actionType) {
        this.actionType = actionType;
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        LogoutDialog dialog = owner;
        switch (actionType) {
            case 1:
                dialog.dismiss();
                return;
            case 0:
                // delegate must be set before action 0 fires; otherwise an uninitialized-property
                // exception is thrown and the throw null is never reached.
                LogoutDelegate delegate = dialog.delegate;
                if (delegate == null) {
                    KotlinChecks.throwUninitializedProperty("delegate");
                    throw null;
                }

                {
                    // Double-checked locking creates the shared FirebaseAnalytics instance once:
                    // the unlocked check skips the lock on later clicks, and the second check
                    // inside the lock stops two threads that both saw null from each creating one.
                    if (AnalyticsHolder.instance == null) {
                        synchronized (AnalyticsHolder.lock) {
                            if (AnalyticsHolder.instance == null) {
                                ApiService2 c = ApiService2.getInstance();
                                c.checkNotDeleted();
                                AnalyticsHolder.instance = FirebaseAnalytics.getInstance(c.applicationContext);
                            }
                        }
                    }
                    FirebaseAnalytics analytics = AnalyticsHolder.instance;
                    analytics.getClass();
                    Bundle bundle = new Bundle();
                    // The event carries a single parameter, value set to called.
                    bundle.putString("value", "called");
                    analytics.logEvent("profile_logout", bundle);
                }

                // exitDialog must already be initialized on the host, and it is dismissed before
                // updateState(false) runs.
                androidx.fragment.app.DialogFragment exitDialog = delegate.host.exitDialog;
                if (exitDialog == null) {
                    KotlinChecks.throwUninitializedProperty("exitDialog");
                    throw null;
                }
                exitDialog.dismiss();
                delegate.host.updateState(false);
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
