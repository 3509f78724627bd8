package live.bodygram.android.view.gap;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.hilt.android.internal.managers.a;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import live.bodygram.android.R;

import unnamed.ActivityClickListener;
import unnamed.AnalyticsHolder;
import unnamed.BaseActivity;
import unnamed.ClassRefFactory;
import unnamed.CollectionsKt2;
import unnamed.ContextAvailableListener;
import unnamed.ErrorReporter;
import unnamed.ExtendedMarker;
import unnamed.FirebaseApp;
import unnamed.ForwardingTextWatcher;
import unnamed.Intrinsics;
import unnamed.OwnerSupplier;
import unnamed.PlansObserver;
import unnamed.ReceiptLayoutBinding;
import unnamed.ReportModule;
import unnamed.SprintReportErrorHandler;
import unnamed.SprintReportSuccessHandler;
import unnamed.ToolbarBinding;
import unnamed.ViewFinder;
import unnamed.ViewModelFactory;

public final class GapActivity extends BaseActivity implements ExtendedMarker {

    public static final int defaultCode = 0;
    public final ReceiptLayoutBinding viewModel;
    public ReportModule binding;
    public volatile a componentManager;
    public final Object componentLock;

    public boolean injected;

    public GapActivity() {
        this.componentLock = new Object();
        this.injected = false;
        // The listener runs when a context first becomes available and is registered here so it
        // exists before onCreate.
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 3));
        final OwnerSupplier viewModelFactoryProducer;
        viewModelFactoryProducer = new OwnerSupplier(this, 0);
        final OwnerSupplier contextProducer = new OwnerSupplier(this, 2);
        // The view model is resolved lazily through getValue(); nothing touches it until onCreate,
        // after injection has run.
        this.viewModel = new ReceiptLayoutBinding(ClassRefFactory.factory.kClass(GapViewModel.class), new OwnerSupplier(this, 1), viewModelFactoryProducer, contextProducer);
    }

    /**
     * Shows the confirmation first, then leaves through the normal back path so any back handling
     * still applies.
     */
    public final void finishWithSuccess() {
        showMessage(R.string.sent_successful);
        super.onBackPressed();
    }

    /**
     * Double-checked locking on a volatile field: the manager is built once even if two threads
     * ask at the same time.
     */
    public final a getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) { if (this.componentManager == null) { this.componentManager = new a(this); } }
        }
        return this.componentManager;
    }

    /**
     * super.onCreate must run before the component manager's d() call, and both before any view or
     * view model use.
     */
    public final void injectOnCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getComponentManager().d();
    }

    @Override
    public final Object getGeneratedComponent() {
        return this.getComponentManager().a();
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return CollectionsKt2.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        this.injectOnCreate(savedInstanceState);
        // Each required child is looked up in order; missingId always holds the ID being checked
        // so the error names the first one absent.
        final View root = this.getLayoutInflater().inflate(R.layout.activity_gap, null, false);
        int missingId = R.id.btn_send;
        final MaterialButton sendButton = (MaterialButton) ViewFinder.find(R.id.btn_send, root);
        if (sendButton != null) {
            missingId = R.id.img_banner;
            if (ViewFinder.find(R.id.img_banner, root) != null) {
                final NestedScrollView rootView = (NestedScrollView) root;
                missingId = R.id.layoutToolbar;
                final View toolbar = ViewFinder.find(R.id.layoutToolbar, root);
                if (toolbar != null) {
                    final ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);
                    missingId = R.id.loading;
                    if (ViewFinder.find(R.id.loading, root) != null) {
                        missingId = R.id.scrollview_edittext;
                        if (ViewFinder.find(R.id.scrollview_edittext, root) != null) {
                            missingId = R.id.txt_comment;
                            final AppCompatEditText commentTextView = (AppCompatEditText) ViewFinder.find(R.id.txt_comment, root);
                            if (commentTextView != null) {
                                // The binding is only built once every required view has been
                                // found.
                                this.binding = new ReportModule(rootView, sendButton, toolbarBinding, commentTextView, 2);
                                this.setContentView(rootView);
                                this.setupViews();

                                // Lazily create the shared analytics instance
                                FirebaseAnalytics firbaseAnalytics = AnalyticsHolder.instance;
                                // Same double-checked pattern: the shared analytics instance is
                                // created at most once under AnalyticsHolder.lock.
                                if (firbaseAnalytics == null) {
                                    synchronized (AnalyticsHolder.lock) {
                                        firbaseAnalytics = AnalyticsHolder.instance;
                                        if (firbaseAnalytics == null) {
                                            final FirebaseApp instance = FirebaseApp.getInstance();
                                            // Fails before the analytics lookup if the default app
                                            // has been deleted.
                                            instance.checkNotDeleted();
                                            firbaseAnalytics = (AnalyticsHolder.instance = FirebaseAnalytics.getInstance(instance.applicationContext));
                                        }
                                    }
                                }

                                final Bundle parameters = new Bundle();
                                parameters.putString("value", "called");
                                firbaseAnalytics.logEvent("comment_open", parameters);
                                ((GapViewModel) this.viewModel.getValue()).initialize(this);
                                final ReportModule binding = this.binding;
                                if (binding != null) {
                                    ((AppCompatTextView) ((ToolbarBinding) binding.toolbar).titleText).setText(this.getString(R.string.gap));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                final GapViewModel viewModel = (GapViewModel) this.viewModel.getValue();
                                // A report is only fetched when both a sprint and a non-zero
                                // sprint id exist; otherwise the empty state is shown at once.
                                if (viewModel.sprint != null && viewModel.sprintId != 0) {
                                    final GapActivity hostActivity2 = (GapActivity) viewModel.getHostActivity();
                                    hostActivity2.setLoading(true);

                                    // The request runs on the io scheduler and delivers on the
                                    // main thread; the subscription is kept in disposables.
                                    viewModel.disposables.add(viewModel.repository.getCurrentSprintReport().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SprintReportSuccessHandler(viewModel), new SprintReportErrorHandler(viewModel, 0)));
                                } else {
                                    final GapActivity hostActivity = (GapActivity) viewModel.getHostActivity();
                                    hostActivity.showEmptyState();
                                }

                                ((GapViewModel) this.viewModel.getValue()).gapData.observe(this, new PlansObserver(this, 1));
                                final ReportModule binding1 = this.binding;
                                if (binding1 != null) {
                                    ((AppCompatImageView) ((ToolbarBinding) binding1.toolbar).backButton).setOnClickListener(new ActivityClickListener(this, 0));
                                    final ReportModule binding2 = this.binding;
                                    if (binding2 != null) {
                                        ((MaterialButton) binding2.sendButton).setOnClickListener(new ActivityClickListener(this, 1));
                                        final ReportModule binding3 = this.binding;
                                        if (binding3 != null) {
                                            ((AppCompatEditText) binding3.commentEditText).addTextChangedListener(new ForwardingTextWatcher(this, 1));
                                            return;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is absent; the message uses the resource name, not the
        // raw ID.
        ErrorReporter.reportError("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the component manager after the normal teardown.
        this.getComponentManager().b();
    }
}
