/*
 * Hosts the subscription navigation graph and picks its start screen from the intent that opened
 * the activity or was delivered again later. handleIntent runs at the end of onCreate and again
 * from onNewIntent. Each run inflates a fresh graph, turns the intent's extras into its arguments
 * and adds payment-result fields read from the data's query. The Hilt component manager is created
 * lazily; its saved-state holder gets the creation extras in onCreate and is cleared in onDestroy.
 * Resuming more than thirty minutes after creation closes the screen.
 */
package live.bodygram.android.view.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import live.bodygram.android.R;

import unnamed.BaseActivity;
import unnamed.ContextAvailableListener;

public final class SubscriptionActivity extends unnamed.BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Written at most once, inside componentManager(); volatile so a thread that reads it non-null
     * outside the lock also sees the finished manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    /**
     * Resolves the view model on the first getValue(), through the Hilt-aware factory below;
     * handleIntent is the first caller, after onCreate has set the creation extras.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(SubscriptionViewModel.class), this::getViewModelStore, this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);

    /**
     * Set only at the end of onCreate; onNewIntent leaves it alone, so the timeout counts from
     * creation.
     */
    public long startTimeMillis;
    // The screen is closed when resumed after this much time has passed.
    public final long timeoutMillis = 30 * 60 * 1000;
    /**
     * Rewritten by each handleIntent from the update_receipt extra; false when there is no intent
     * or no extras.
     */
    public boolean isUpdatePayment = false;

    /**
     * Query values default to "" when absent, and the first matching case picks the start screen;
     * setGraph replaces any current graph, so a new intent restarts the flow there.
     */
    public final void handleIntent(Intent intent) {
        Bundle navArgs = intent != null ? intent.getExtras() : null;
        if (navArgs == null)
            navArgs = new Bundle();

        String result = "";
        String BGTID = "";

        SubscriptionViewModel vm = (SubscriptionViewModel) viewModel.getValue();

        if (intent != null && intent.getExtras() != null) {
            intent.getExtras().getString("current_sprint_month_name", "");
        }


        this.isUpdatePayment = intent != null && intent.getExtras() != null && intent.getExtras().getBoolean("update_receipt");

        // A parameter that is present but empty leaves BGTID empty too, so only a non-empty value
        // reaches the payment-result branch.
        if (intent != null && intent.getData() != null && intent.getData().getQueryParameter("BGTID") != null) {
            BGTID = intent.getData().getQueryParameter("BGTID");
        }
        if (intent != null && intent.getData() != null && intent.getData().getQueryParameter("status") != null) {
            result = intent.getData().getQueryParameter("status");
        }
        String BGG = "";
        if (intent != null && intent.getData() != null && intent.getData().getQueryParameter("BGG") != null) {
            BGG = intent.getData().getQueryParameter("BGG");
        }

        Log.v("paymentStatus-intent", String.valueOf(intent != null ? intent.getData() : null));
        Log.v("paymentStatus", result + " - " + BGTID);
        NavGraph navGraph = navController().getNavInflater().inflate(R.xml.subscription_graph);

        // Priority is comes_from_freelayer, then a BGTID, then update_receipt, then the plans
        // list; an intent with both comes_from_freelayer and a BGTID opens the intro without
        // payment fields.
        if (intent != null && intent.getExtras() != null && intent.getExtras().getBoolean("comes_from_freelayer")) {
            navGraph.setStartDestination(R.id.subscriptionIntroFragment);
        } else if (BGTID.length() > 0) {
            // Keeps the data string up to the first '?'; with no '?' the third argument makes the
            // result empty, as it is with no data.
            String data = StringsKt.substringBefore((intent != null && intent.getData() != null) ? intent.getData().toString() : "", '?', "");
            navGraph.setStartDestination(R.id.paymentResultFragment);
            navArgs.putString("BGTID", BGTID);
            navArgs.putString("status", result);
            navArgs.putString("BGG", result);
            navArgs.putString("data", data);
        } else if (isUpdatePayment) {
            navGraph.setStartDestination(R.id.subscriptionPaymentFragment);
        } else {
            navGraph.setStartDestination(R.id.subscriptionPlansFragment);
        }
        // Needs the nav host from setContentView, so this only works after the layout is set.
        navController().setGraph(navGraph, navArgs);
    }

    public SubscriptionActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 11));
    }

    /**
     * The second null check, inside the lock, stops a thread that waited for the lock from
     * building a second manager.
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

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models Hilt knows are built with injection.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** The controller of the layout's nav host, which holds the subscription graph. */
    private NavController navController() {
        // Throws if the layout has no fragment with this id or it is not a NavHostFragment.
        return ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.navHostFragment)).getNavController();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the first view model lookup, which happens inside handleIntent below.
        componentManager().getSavedStateHandleHolder().setExtras(getDefaultViewModelCreationExtras());

        View rootView = getLayoutInflater().inflate(R.layout.activity_subscription, null, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ConstraintLayout binding = (ConstraintLayout) rootView;

        setContentView(binding);

        configureWindow();
        handleIntent(getIntent());

        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Example: resumed 1,860,000 ms after creation, which exceeds 1,800,000, so the activity
        // finishes; at exactly thirty minutes it stays open.
        if ((System.currentTimeMillis() - startTimeMillis) > timeoutMillis) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        componentManager().getSavedStateHandleHolder().clear();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // getIntent() is not replaced here, so it still returns the first intent.
        handleIntent(intent);
    }

}
