/*
 * Hosts the sign-in screen in a fragment container and takes part in Hilt injection. onCreate
 * first runs the base setup and passes the view-model creation extras to the component manager's
 * saved-state holder. It then inflates the layout, checks that the container view is present and
 * shows the layout. onDestroy clears that holder again.
 */
package live.bodygram.android.view.signin;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import kotlin.jvm.internal.Reflection;

import live.bodygram.android.R;

import unnamed.BaseActivity;
import unnamed.ContextAvailableListener;

public final class SignInActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public SignInActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 10));
        Reflection.getOrCreateKotlinClass(SignInViewModel.class);
    }

    /**
     * Built at most once: the volatile read skips the lock after the first call, and the recheck
     * under the lock stops two threads from each creating a manager.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final void initOnCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Must follow super.onCreate, so the base activity is set up before Hilt's saved-state
        // holder receives the extras.
        componentManager().getSavedStateHandleHolder().setExtras(getDefaultViewModelCreationExtras());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the default one, so view models injected by Hilt can be
        // created for this activity.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        initOnCreate(bundle);
        View view = getLayoutInflater().inflate(R.layout.activity_signin, null, false);
        // The layout must contain the container view. If it is absent, the exception below names
        // that resource instead of the screen being shown without it.
        if ((FragmentContainerView) ViewBindings.findChildViewById(view, R.id.container) != null) {
            ConstraintLayout layout = (ConstraintLayout) view;
            setContentView(layout);
            configureWindow();
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.container)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the saved-state holder filled in initOnCreate, after the base teardown.
        componentManager().getSavedStateHandleHolder().clear();
    }
}
