package live.bodygram.android.view.direct;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import live.bodygram.android.R;

import unnamed.BaseActivity;
import unnamed.ClassRefFactory;
import unnamed.ComponentHolder;
import unnamed.ContextListener;
import unnamed.DirectViewModelProducer;
import unnamed.ErrorReporter;
import unnamed.HiltViewModelFactories;
import unnamed.NavGraph;
import unnamed.NavUtils;
import unnamed.StringExtensionsKt;
import unnamed.ViewModelFactory;
import unnamed.ViewModelLazy;

/**
 * Hosts the direct-message navigation graph; the start screen is picked at runtime from login
 * state, so the graph is inflated in code rather than set in the layout.
 */
public final class DirectActivity extends BaseActivity implements ComponentHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public final ViewModelLazy viewModelDelegate;

    public DirectActivity() {
        addOnContextAvailableListener(new ContextListener(this, 1));
        DirectViewModelProducer producer = new DirectViewModelProducer(this, 0);
        // The view model is resolved lazily through the Hilt factory, so it must not be read
        // before onCreate has injected the component.
        this.viewModelDelegate = new ViewModelLazy(ClassRefFactory.factory.classRef(DirectViewModel.class), new DirectViewModelProducer(this, 1), producer, new DirectViewModelProducer(this, 2));
    }

    /**
     * Double-checked creation: the volatile field plus the lock ensure only one component manager
     * is ever built, even if two threads ask at once.
     */
    public final ActivityComponentManager componentManager() {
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
        super.onCreate(savedInstanceState);
        // Injection runs right after super.onCreate and before any view model or view access below
        // depends on it.
        componentManager().d();
    }

    @Override
    public final Object getComponent() {
        return componentManager().a();
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        onCreateInjected(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_direct, null, false);
        if (view != null) {
            setContentView((ConstraintLayout) view);
            setupWindow();
            NavGraph graph = NavUtils.findNavController(this).getNavInflater().inflate(R.navigation.direct_graph);
            // the conversations list is the start screen only for the admin build
            if (((DirectViewModel) this.viewModelDelegate.getValue()).isLoggedIn() && StringExtensionsKt.startsWith("live", "admin", false)) {
                graph.setStartDestination(R.id.conversationsListFragment);
            } else {
                graph.setStartDestination(R.id.conversationFragment);
            }
            // Intent extras are passed as the start destination's arguments, so the graph must be
            // set after the start destination is chosen.
            NavUtils.findNavController(this).setGraph(graph, getIntent().getExtras());
            return;
        }
        // Reached only when inflation yields no root view; nothing past this point gets set up.
        ErrorReporter.fail("rootView");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The component manager is cleaned up only after super.onDestroy has run.
        this.componentManager().b();
    }
}
