/*
 * onContextAvailable ignores the context and calls generatedComponent on the stored holder,
 * discarding the result, so its only effect is what that call does. ComponentActivity runs such
 * listeners from its onCreate, or at once if a context is already available when the listener is
 * added.
 */
package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt's injection point of a screen: when the activity first has a context, its component is
 * built, before onCreate uses anything that the component provides. The screens have no injected
 * fields of their own, so building the component is the whole injection.
 */
public final class ContextAvailableListener implements OnContextAvailableListener {
    public final GeneratedComponentManagerHolder activity;
    /** Which screen registered it, as each screen's constructor passes it. */
    public final int kind;

    public ContextAvailableListener(GeneratedComponentManagerHolder activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.generatedComponent();
    }
}
