package live.bodygram.android.view.signin;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import live.bodygram.android.R;

import unnamed.BaseComponentActivity;
import unnamed.ClassRefFactory;
import unnamed.ComponentOwner;
import unnamed.ContextAvailableListener;
import unnamed.DefaultFactories;
import unnamed.ErrorReporter;
import unnamed.ViewFinder;
import unnamed.ViewModelFactory;

/**
 * Sign-in host screen; its layout must contain the fragment container R.id.container, otherwise
 * creation fails.
 */
public final class SignInActivity extends BaseComponentActivity implements ComponentOwner {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public SignInActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 10));
        ClassRefFactory.INSTANCE.getKotlinClass(SignInViewModel.class);
    }

    /**
     * Double-checked lazy creation; volatile plus the lock keep it to a single instance that is
     * fully built before any thread reads it.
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

    /**
     * The component manager call must follow super.onCreate and precede any use of injected
     * members.
     */
    public final void initOnCreate(final Bundle bundle) {
        super.onCreate(bundle);
        componentManager().d();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().a();
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return DefaultFactories.wrap(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        initOnCreate(bundle);
        View view = getLayoutInflater().inflate(R.layout.activity_signin, null, false);
        // The container is looked up only to check that it exists; its reference is not kept.
        if ((FragmentContainerView) ViewFinder.find(R.id.container, view) != null) {
            ConstraintLayout layout = (ConstraintLayout) view;
            setContentView(layout);
            configureWindow();
            return;
        }
        // The message names the resource of the missing view, which pins down which layout variant
        // lacks the container.
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.container)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Component cleanup runs after the base activity's teardown.
        componentManager().b();
    }
}
