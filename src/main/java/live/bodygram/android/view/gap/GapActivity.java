/*
 * Shows a comment screen for the current sprint report. onCreate injects, binds the layout, logs
 * an open event and initializes the view model with this activity. It then either loads the report
 * or, when the sprint id is zero, shows the empty state. The view model's gap data pre-fills the
 * comment field, the send button passes the field's text to the view model, and a text watcher
 * enables the button only for non-empty text. The component manager is built lazily under a lock;
 * its saved-state holder gets its extras in onCreate and is cleared in onDestroy.
 */
package live.bodygram.android.view.gap;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import kotlin.jvm.internal.Reflection;

import live.bodygram.android.R;

import unnamed.BaseActivity;
import unnamed.ContextAvailableListener;
import unnamed.GapBinding;

public final class GapActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    public static final int defaultCode = 0;
    /**
     * Created on the first getValue from this activity's view model store, default factory and
     * creation extras. The factory comes from the override below, so the Hilt activity factory
     * wraps it. onCreate makes the first call, after injectOnCreate has run.
     */
    public final ViewModelLazy<GapViewModel> viewModel;
    public GapBinding binding;
    public volatile ActivityComponentManager componentManager;
    /**
     * Guards only the one-time creation of componentManager.
     */
    public final Object componentLock;

    public boolean injected;

    public GapActivity() {
        this.componentLock = new Object();
        this.injected = false;
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 3));
        this.viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(GapViewModel.class), this::getViewModelStore, this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);
    }

    public final void finishWithSuccess() {
        // The success toast is shown before the screen is left.
        showMessage(R.string.sent_successful);
        super.onBackPressed();
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            // Double-checked creation: the volatile field lets later calls skip the lock once it
            // is set, and the second null check inside the lock stops two threads from each
            // building a manager.
            synchronized (this.componentLock) { if (this.componentManager == null) { this.componentManager = new ActivityComponentManager(this); } }
        }
        return this.componentManager;
    }

    /**
     * super.onCreate must run before the component manager's extras call, and both before any
     * view or view model use.
     */
    public final void injectOnCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.componentManager().getSavedStateHandleHolder().setExtras(getDefaultViewModelCreationExtras());
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the platform default, so view models built through
        // viewModel can receive injected dependencies.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        this.injectOnCreate(savedInstanceState);
        final View root = this.getLayoutInflater().inflate(R.layout.activity_gap, null, false);
        // The binding names the first required view that is absent.
        this.binding = GapBinding.bind(root);
        this.setContentView(binding.root);
        this.configureWindow();

        final Bundle parameters = new Bundle();
        parameters.putString("value", "called");
        FirebaseAnalytics.getInstance(this).logEvent("comment_open", parameters);
        // Runs before the sprint id is read below, so the view model already has this activity
        // when it decides what to load.
        this.viewModel.getValue().initialize(this);
        binding.toolbar.title.setText(this.getString(R.string.gap));
        final GapViewModel viewModel = this.viewModel.getValue();
        // A report is only fetched when a non-zero sprint id exists; otherwise the empty state is
        // shown at once.
        if (viewModel.getSprintId() != 0) {
            viewModel.loadCurrentSprintReport();
        } else {
            showEmptyState();
        }

        // PlansObserver case 1: the report's comment so far pre-fills the field.
        viewModel.getGapData().observe(this, text -> binding.commentEditText.setText(text != null ? text : ""));
        // ActivityClickListener case 0: back; case 1: send the comment.
        binding.toolbar.btnBack.setOnClickListener(view -> getOnBackPressedDispatcher().onBackPressed());
        binding.sendButton.setOnClickListener(view -> viewModel.sendComment(String.valueOf(binding.commentEditText.getText())));
        // ForwardingTextWatcher case 1: the button follows the text, enabled only when it is
        // non-empty.
        binding.commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This also runs when the gap data observer calls setText, so a fetched non-empty
                // comment enables the button without any typing, while a null value becomes "" and
                // leaves the button disabled.
                binding.sendButton.setEnabled(editable != null && editable.length() != 0);
            }
        });
    }

    public final void setLoading(boolean loading) {
        // Loading swaps the spinner for the button. INVISIBLE keeps the button's layout space, so
        // the views around it do not move while loading.
        binding.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.sendButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }

    /** No current report: there is nothing to comment on, so the field and button are closed. */
    public final void showEmptyState() {
        binding.commentEditText.setEnabled(false);
        binding.sendButton.setEnabled(false);
        showMessage(R.string.gap_no_report);
    }

    public final void showMessage(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and undoes the setExtras call made in injectOnCreate.
        this.componentManager().getSavedStateHandleHolder().clear();
    }
}
