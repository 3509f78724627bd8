package live.bodygram.android.view.signin.freelayer_users_inital_info;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import java.util.WeakHashMap;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.ApiReqUserUpdate;

import unnamed.ActivityLambda;
import unnamed.BaseComponentActivity;
import unnamed.ClassRefFactory;
import unnamed.ClickAction;
import unnamed.ComponentOwner;
import unnamed.ContextAvailableListener;
import unnamed.DefaultFactories;
import unnamed.ErrorReporter;
import unnamed.FieldWatcher;
import unnamed.FreelayerInitialInfoBinding;
import unnamed.InsetsListener;
import unnamed.NameInputFilter;
import unnamed.PropertyChecks;
import unnamed.ReceiptLayoutBinding;
import unnamed.ViewCompatHelper;
import unnamed.ViewFinder;
import unnamed.ViewModelFactory;
import unnamed.ViewTagMap;

/**
 * Form for a user's family name and given name; it checks that every required view exists, binds
 * them, and then wires the input filters, watchers and submit button.
 */
public final class UserFreelayerInitialInfoActivity extends BaseComponentActivity implements ComponentOwner {
    public static final int STABILITY;
    public volatile ActivityComponentManager componentManager;
    public FreelayerInitialInfoBinding binding;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    /**
     * Lazily resolves UserFreelayerInitialInfoViewModel through the three lambdas; it is read only
     * after onCreate has attached the context.
     */
    public final ReceiptLayoutBinding viewModelDelegate;
    /**
     * A single request object per activity instance, created empty here.
     */
    public final ApiReqUserUpdate userUpdateRequest;

    static {
        STABILITY = 0;
    }

    public UserFreelayerInitialInfoActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 15));
        ActivityLambda factoryProducer = new ActivityLambda(this, 0);
        viewModelDelegate = new ReceiptLayoutBinding(ClassRefFactory.INSTANCE.getKotlinClass(UserFreelayerInitialInfoViewModel.class), new ActivityLambda(this, 1), factoryProducer, new ActivityLambda(this, 2));
        userUpdateRequest = new ApiReqUserUpdate();
    }

    /**
     * Double-checked lazy creation guarded by a volatile field and a dedicated lock, so exactly
     * one manager is created.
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
     * Runs the base onCreate, then the component manager step, before anything else in onCreate.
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
        View view = getLayoutInflater().inflate(R.layout.activity_user_freelayer_initial_info, null, false);
        // id of the view checked last, reported when it is missing
        int missingId = R.id.btnSubmit;
        // Each lookup first sets missingId to its own id, so a failure at any depth reports the
        // first view that is absent; if btnSubmit is missing, the message names btnSubmit.
        MaterialButton btnSubmit = (MaterialButton) ViewFinder.find(R.id.btnSubmit, view);
        if (btnSubmit != null) {
            missingId = R.id.imgLogo;
            // Image and label views are checked only for existence and are not stored in the
            // binding.
            if ((AppCompatImageView) ViewFinder.find(R.id.imgLogo, view) != null) {
                missingId = R.id.inputFamily;
                TextInputLayout inputFamily = (TextInputLayout) ViewFinder.find(R.id.inputFamily, view);
                if (inputFamily != null) {
                    missingId = R.id.inputName;
                    TextInputLayout inputName = (TextInputLayout) ViewFinder.find(R.id.inputName, view);
                    if (inputName != null) {
                        missingId = R.id.layoutFamilyError;
                        LinearLayoutCompat layoutFamilyError = (LinearLayoutCompat) ViewFinder.find(R.id.layoutFamilyError, view);
                        if (layoutFamilyError != null) {
                            missingId = R.id.layoutInput;
                            if ((ConstraintLayout) ViewFinder.find(R.id.layoutInput, view) != null) {
                                // The cast runs only once the earlier views are found, so a root
                                // of a different type fails with ClassCastException rather than
                                // the missing-view message.
                                CoordinatorLayout root = (CoordinatorLayout) view;
                                missingId = R.id.layoutNameError;
                                LinearLayoutCompat layoutNameError = (LinearLayoutCompat) ViewFinder.find(R.id.layoutNameError, view);
                                if (layoutNameError != null) {
                                    missingId = R.id.lbl_error_message;
                                    AppCompatTextView lblErrorMessage = (AppCompatTextView) ViewFinder.find(R.id.lbl_error_message, view);
                                    if (lblErrorMessage != null) {
                                        missingId = R.id.lblFamily;
                                        if ((AppCompatTextView) ViewFinder.find(R.id.lblFamily, view) != null) {
                                            missingId = R.id.lblFamilyError;
                                            if ((MaterialTextView) ViewFinder.find(R.id.lblFamilyError, view) != null) {
                                                missingId = R.id.lblName;
                                                if ((AppCompatTextView) ViewFinder.find(R.id.lblName, view) != null) {
                                                    missingId = R.id.lblNameError;
                                                    if ((MaterialTextView) ViewFinder.find(R.id.lblNameError, view) != null) {
                                                        missingId = R.id.lblWelcome;
                                                        if ((AppCompatTextView) ViewFinder.find(R.id.lblWelcome, view) != null) {
                                                            missingId = R.id.nestedScrollviewContent;
                                                            NestedScrollView nestedScrollviewContent = (NestedScrollView) ViewFinder.find(R.id.nestedScrollviewContent,
                                                                    view);
                                                            if (nestedScrollviewContent != null) {
                                                                missingId = R.id.txtFamily;
                                                                TextInputEditText txtFamily = (TextInputEditText) ViewFinder.find(R.id.txtFamily,
                                                                        view);
                                                                if (txtFamily != null) {
                                                                    missingId = R.id.txtName;
                                                                    TextInputEditText txtName = (TextInputEditText) ViewFinder.find(R.id.txtName,
                                                                            view);
                                                                    if (txtName != null) {
                                                                        // The binding must be assigned before setContentView
                                                                        // and before the view model attaches, because
                                                                        // everything below reads it through this.binding.
                                                                        this.binding = new FreelayerInitialInfoBinding(root, btnSubmit, inputFamily,
                                                                                inputName, layoutFamilyError, layoutNameError, lblErrorMessage,
                                                                                nestedScrollviewContent, txtFamily, txtName);
                                                                        setContentView(root);
                                                                        ((UserFreelayerInitialInfoViewModel) viewModelDelegate.getValue())
                                                                                .attachView(this);
                                                                        configureWindow();
                                                                        FreelayerInitialInfoBinding binding2 = this.binding;
                                                                        // These repeated null checks cannot fail after the
                                                                        // assignment above; they only turn a null into an
                                                                        // uninitialized-property error.
                                                                        if (binding2 == null) {
                                                                            PropertyChecks.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        NestedScrollView nestedScrollview = (NestedScrollView) binding2.nestedScrollview;

                                                                        // The listener is set on the scroll container, so
                                                                        // inset changes reach the scrolling form.
                                                                        InsetsListener insetsListener = new InsetsListener();
                                                                        WeakHashMap weakHashMap = ViewTagMap.insetsListeners;
                                                                        ViewCompatHelper.setOnApplyWindowInsetsListener(nestedScrollview, insetsListener);
                                                                        FreelayerInitialInfoBinding binding3 = this.binding;
                                                                        if (binding3 == null) {
                                                                            PropertyChecks.throwUninitialized("binding");
                                                                            throw null;
                                                                        }

                                                                        // Each field gets its own filter instance, and
                                                                        // setFilters replaces any filters declared in the
                                                                        // layout.
                                                                        final NameInputFilter nameInputFilter = new NameInputFilter(this);
                                                                        final InputFilter[] arrayOf = new NameInputFilter[]{nameInputFilter};

                                                                        ((TextInputEditText) binding3.txtFamily).setFilters(arrayOf);
                                                                        FreelayerInitialInfoBinding binding4 = this.binding;
                                                                        if (binding4 == null) {
                                                                            PropertyChecks.throwUninitialized("binding");
                                                                            throw null;
                                                                        }

                                                                        final NameInputFilter nameInputFilter2 = new NameInputFilter(this);
                                                                        final InputFilter[] arrayOf2 = new NameInputFilter[]{nameInputFilter2};

                                                                        ((TextInputEditText) binding4.txtName).setFilters(arrayOf2);
                                                                        FreelayerInitialInfoBinding binding5 = this.binding;
                                                                        if (binding5 == null) {
                                                                            PropertyChecks.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        ((MaterialButton) binding5.btnSubmit).setOnClickListener(new ClickAction(this, 20));
                                                                        FreelayerInitialInfoBinding binding6 = this.binding;
                                                                        if (binding6 == null) {
                                                                            PropertyChecks.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        ((TextInputEditText) binding6.txtFamily).addTextChangedListener(new FieldWatcher(this, 0));
                                                                        FreelayerInitialInfoBinding binding7 = this.binding;
                                                                        if (binding7 == null) {
                                                                            PropertyChecks.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                        ((TextInputEditText) binding7.txtName).addTextChangedListener(new FieldWatcher(this, 1));
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required view is absent; missingId holds the first one whose lookup
        // failed.
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The component manager is released after super.onDestroy.
        componentManager().b();
    }
}
