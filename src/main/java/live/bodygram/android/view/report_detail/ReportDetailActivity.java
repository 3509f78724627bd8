/*
 * Shows a report's details in a navigation host whose first screen depends on the
 * IS_CURRENT_SPRINT extra. When it is true the response screen opens first; when it is false or
 * absent the detail screen opens first. The activity takes part in Hilt injection through a lazily
 * built component manager. That manager's saved-state holder receives the view-model creation
 * extras in onCreate and is cleared in onDestroy. The intent's extras go on as the start
 * destination's arguments.
 */
package live.bodygram.android.view.report_detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import live.bodygram.android.R;

import unnamed.BaseActivity;

public final class ReportDetailActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public ReportDetailActivity() {
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check under the lock ensures only one manager is built even when two threads
        // arrive together.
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
        // Runs after super.onCreate, so the base setup is done before the creation extras are
        // handed to Hilt's saved-state holder.
        componentManager().getSavedStateHandleHolder().setExtras(getDefaultViewModelCreationExtras());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform's default factory in Hilt's activity factory, so view models known to
        // Hilt are built with injection and the default factory handles the rest.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        initOnCreate(bundle);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.activity_report_detail, null, false);
        if (view != null) {
            setContentView((ConstraintLayout) view);
            configureWindow();
            boolean isCurrentSprint = false;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                isCurrentSprint = extras.getBoolean("IS_CURRENT_SPRINT");
            }
            // The nav host fragment lives in the inflated layout, so this lookup works only after
            // setContentView. Example: IS_CURRENT_SPRINT set to true starts at
            // reportResponseFragment, while a missing key reads as false and starts at
            // reportDetailFragment.
            NavGraph navGraph = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController().getNavInflater()
                    .inflate(R.xml.report_detail_graph);
            if (isCurrentSprint) {
                navGraph.setStartDestination(R.id.reportResponseFragment);
            } else {
                navGraph.setStartDestination(R.id.reportDetailFragment);
            }
            ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController().setGraph(navGraph, getIntent().getExtras());
            return;
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and clears the holder that initOnCreate filled.
        componentManager().getSavedStateHandleHolder().clear();
    }
}
