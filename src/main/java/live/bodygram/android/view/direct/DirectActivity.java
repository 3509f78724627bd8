/*
 * Hosts a navigation graph of direct-message screens inside a Hilt-injected activity. The
 * constructor registers a context listener and a lazy DirectViewModel. onCreate first runs the
 * injected super.onCreate and hands view-model creation extras to the component manager's
 * saved-state holder. It then inflates the layout and the direct_graph navigation graph, picks the
 * graph's start destination from the view model's stored access token and a string test, and gives
 * the graph to the NavHostFragment's controller together with the launch intent's extras.
 * onDestroy clears the saved-state holder.
 */
package live.bodygram.android.view.direct;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import kotlin.jvm.internal.Reflection;

import live.bodygram.android.R;

import unnamed.BaseActivity;
import unnamed.ActivityViewModelSupplier;
import unnamed.ContextAvailableListener;

public final class DirectActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Built lazily by componentManager(); it is volatile so that a thread seeing it non-null also
     * sees a fully constructed manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public final ViewModelLazy viewModelDelegate;

    public DirectActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 1));
        ActivityViewModelSupplier producer = new ActivityViewModelSupplier(this, 0);
        // Following ViewModelLazy's constructor, the three suppliers give the view-model store,
        // the factory and the creation extras. Nothing is created until getValue() is first called
        // in onCreate.
        this.viewModelDelegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(DirectViewModel.class), new ActivityViewModelSupplier(this, 1), producer, new ActivityViewModelSupplier(this, 2));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the unlocked test skips the lock once the manager exists, and
        // the second test under the lock stops two threads from each building one.
        if (componentManager == null) {
            Object lock;
            lock = this.componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final void onCreateInjected(Bundle savedInstanceState) {
        // super.onCreate must run before the creation extras are read. The holder must have them
        // before any view model that uses a SavedStateHandle is created, which is why onCreate
        // calls this first.
        super.onCreate(savedInstanceState);
        componentManager().getSavedStateHandleHolder().setExtras(getDefaultViewModelCreationExtras());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory builds Hilt-injected view models, with the activity's own default factory
        // as the fallback for the rest.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        onCreateInjected(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_direct, null, false);
        // Inflating with a null parent leaves the view unattached. A null result skips
        // setContentView and ends in the NullPointerException below.
        if (view != null) {
            setContentView((ConstraintLayout) view);
            configureWindow();
            // The graph is inflated here rather than taken from the layout, so that its start
            // destination can be changed before the controller receives it.
            NavGraph graph = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController().getNavInflater().inflate(R.xml.direct_graph);
            // the conversations list is the start screen only for the admin build
            if (!((DirectViewModel) this.viewModelDelegate.getValue()).repository.getAccessToken().isEmpty() && kotlin.text.StringsKt.startsWith("live", "admin", false)) {
                graph.setStartDestination(R.id.conversationsListFragment);
            } else {
                graph.setStartDestination(R.id.conversationFragment);
            }
            ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController().setGraph(graph, getIntent().getExtras());
            return;
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases the extras that onCreateInjected set.
        this.componentManager().getSavedStateHandleHolder().clear();
    }
}
