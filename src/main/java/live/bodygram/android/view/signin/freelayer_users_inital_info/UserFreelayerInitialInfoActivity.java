/*
 * Asks a new user for a first name and a family name, sends them as a user update through the view
 * model, and opens the intro survey once the update succeeds. onCreate checks each view the layout
 * must contain, builds the binding from them, attaches this activity to the view model, and wires
 * the name filters, the submit button and the error-hiding watchers. submit validates the trimmed
 * names, disables the button and asks the view model for the update. onUserUpdated or
 * onUpdateFailed then turns the button back on. The binding and a single request object are shared
 * between all of these steps.
 */
package live.bodygram.android.view.signin.freelayer_users_inital_info;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.ApiReqUserUpdate;
import live.bodygram.android.view.splash.intro_survey.IntroSurveyActivity;
import live.bodygram.android.dao.entity.User;

import unnamed.BaseActivity;
import unnamed.ContextAvailableListener;
import unnamed.FreelayerInitialInfoBinding;
import unnamed.InsetsListener;

public final class UserFreelayerInitialInfoActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    public static final int STABILITY;
    /**
     * Set lazily by componentManager(). It is volatile so that a manager built on one thread is
     * seen fully built by others.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Assigned in onCreate once every required view is found. submit and the callbacks read it
     * without a null check, so they depend on onCreate having completed.
     */
    public FreelayerInitialInfoBinding binding;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    /**
     * The view model is created on the first getValue() from this activity's store and Hilt-aware
     * factory, and the same instance is returned afterwards.
     */
    public final ViewModelLazy<UserFreelayerInitialInfoViewModel> viewModelDelegate;
    /**
     * One request object is reused by every submit, and each attempt overwrites its first and last
     * name before sending it.
     */
    public final ApiReqUserUpdate userUpdateRequest;

    static {
        STABILITY = 0;
    }

    public UserFreelayerInitialInfoActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 15));
        // The method references defer the store, factory and extras lookups until the first
        // getValue(), which happens in onCreate after the activity is set up.
        viewModelDelegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(UserFreelayerInitialInfoViewModel.class), this::getViewModelStore, this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);
        userUpdateRequest = new ApiReqUserUpdate();
    }

    /**
     * At most one manager is created: the second null check under the lock stops two threads from
     * each building one.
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
        // Comes after super.onCreate, so the base activity is ready before the creation extras
        // reach Hilt's saved-state holder.
        componentManager().getSavedStateHandleHolder().setExtras(getDefaultViewModelCreationExtras());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, so the lazy view model delegate above receives an
        // injected instance.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        // Must run first, because it performs super.onCreate and the Hilt setup before any view
        // model or view is touched.
        initOnCreate(bundle);
        View view = getLayoutInflater().inflate(R.layout.activity_user_freelayer_initial_info, null, false);
        // id of the view checked last, reported when it is missing
        int missingId = R.id.btnSubmit;
        // Each lookup first records its id in missingId, so when a view is absent the exception at
        // the end names exactly that view. For example, with no inputName present, missingId holds
        // R.id.inputName when the chain falls through.
        MaterialButton btnSubmit = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnSubmit);
        if (btnSubmit != null) {
            missingId = R.id.imgLogo;
            // Several views, starting with imgLogo, are only checked for presence and are never
            // kept in the binding. These are imgLogo, layoutInput, lblFamily, lblFamilyError,
            // lblName, lblNameError and lblWelcome.
            if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.imgLogo) != null) {
                missingId = R.id.inputFamily;
                TextInputLayout inputFamily = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.inputFamily);
                if (inputFamily != null) {
                    missingId = R.id.inputName;
                    TextInputLayout inputName = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.inputName);
                    if (inputName != null) {
                        missingId = R.id.layoutFamilyError;
                        LinearLayoutCompat layoutFamilyError = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.layoutFamilyError);
                        if (layoutFamilyError != null) {
                            missingId = R.id.layoutInput;
                            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layoutInput) != null) {
                                // The root of this layout must be a CoordinatorLayout, or this
                                // cast throws.
                                CoordinatorLayout root = (CoordinatorLayout) view;
                                missingId = R.id.layoutNameError;
                                LinearLayoutCompat layoutNameError = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.layoutNameError);
                                if (layoutNameError != null) {
                                    missingId = R.id.lbl_error_message;
                                    AppCompatTextView lblErrorMessage = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.lbl_error_message);
                                    if (lblErrorMessage != null) {
                                        missingId = R.id.lblFamily;
                                        if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.lblFamily) != null) {
                                            missingId = R.id.lblFamilyError;
                                            if ((MaterialTextView) ViewBindings.findChildViewById(view, R.id.lblFamilyError) != null) {
                                                missingId = R.id.lblName;
                                                if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.lblName) != null) {
                                                    missingId = R.id.lblNameError;
                                                    if ((MaterialTextView) ViewBindings.findChildViewById(view, R.id.lblNameError) != null) {
                                                        missingId = R.id.lblWelcome;
                                                        if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.lblWelcome) != null) {
                                                            missingId = R.id.nestedScrollviewContent;
                                                            NestedScrollView nestedScrollviewContent = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.nestedScrollviewContent);
                                                            if (nestedScrollviewContent != null) {
                                                                missingId = R.id.txtFamily;
                                                                TextInputEditText txtFamily = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.txtFamily);
                                                                if (txtFamily != null) {
                                                                    missingId = R.id.txtName;
                                                                    TextInputEditText txtName = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.txtName);
                                                                    if (txtName != null) {
                                                                        // Reached only when every checked view was found.
                                                                        // The binding keeps the root, the button, both input
                                                                        // layouts and text fields, the two error rows, the
                                                                        // error label and the scroll view.
                                                                        this.binding = new FreelayerInitialInfoBinding(root, btnSubmit, inputFamily,
                                                                                inputName, layoutFamilyError, layoutNameError, lblErrorMessage,
                                                                                nestedScrollviewContent, txtFamily, txtName);
                                                                        // The view model receives this activity after the
                                                                        // content is set and before any listener below can
                                                                        // trigger submit.
                                                                        setContentView(root);
                                                                        ((UserFreelayerInitialInfoViewModel) viewModelDelegate.getValue())
                                                                                .attachView(this);
                                                                        configureWindow();
                                                                        FreelayerInitialInfoBinding binding2 = this.binding;
                                                                        if (binding2 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        NestedScrollView nestedScrollview = (NestedScrollView) binding2.nestedScrollview;

                                                                        InsetsListener insetsListener = new InsetsListener();
                                                                        // Window insets delivered to the scroll view are
                                                                        // handled by InsetsListener instead of the view's
                                                                        // default handling.
                                                                        ViewCompat.setOnApplyWindowInsetsListener(nestedScrollview, insetsListener);
                                                                        FreelayerInitialInfoBinding binding3 = this.binding;
                                                                        if (binding3 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }

                                                                        // Each field gets its own one-element filter array.
                                                                        // setFilters replaces any filters the field already
                                                                        // had, including a length limit set in the layout.
                                                                        final InputFilter nameInputFilter = this::filterName;
                                                                        final InputFilter[] arrayOf = new InputFilter[]{nameInputFilter};

                                                                        ((TextInputEditText) binding3.txtFamily).setFilters(arrayOf);
                                                                        FreelayerInitialInfoBinding binding4 = this.binding;
                                                                        if (binding4 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }

                                                                        final InputFilter nameInputFilter2 = this::filterName;
                                                                        final InputFilter[] arrayOf2 = new InputFilter[]{nameInputFilter2};

                                                                        ((TextInputEditText) binding4.txtName).setFilters(arrayOf2);
                                                                        FreelayerInitialInfoBinding binding5 = this.binding;
                                                                        if (binding5 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        ((MaterialButton) binding5.btnSubmit).setOnClickListener(clicked -> submit());
                                                                        FreelayerInitialInfoBinding binding6 = this.binding;
                                                                        if (binding6 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        ((TextInputEditText) binding6.txtFamily).addTextChangedListener(hidesOnChange(binding6.layoutFamilyError));
                                                                        FreelayerInitialInfoBinding binding7 = this.binding;
                                                                        if (binding7 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        ((TextInputEditText) binding7.txtName).addTextChangedListener(hidesOnChange(binding7.layoutNameError));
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
        // Reached when any lookup above returns null. missingId then holds that view's id, and
        // getResourceName turns it into a readable resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Both names are required: each empty one shows its own error under its field, and the
     * request goes out only when both are filled. The button stays off while it is on its way, so
     * a second tap cannot send it twice.
     */
    public final void submit() {
        // No null check is made here because the button that calls this method is wired only after
        // binding is assigned.
        FreelayerInitialInfoBinding binding = this.binding;
        // Trimming means a name made only of spaces, such as "   ", counts as empty and shows its
        // error.
        String firstName = String.valueOf(binding.txtName.getText()).trim();
        String lastName = String.valueOf(binding.txtFamily.getText()).trim();
        // Both rows are set on every attempt, so a field fixed since the last tap loses its error.
        // Example: an empty first name with the family name "X" shows the name row, hides the
        // family row and sends nothing.
        binding.layoutNameError.setVisibility(firstName.isEmpty() ? View.VISIBLE : View.GONE);
        binding.layoutFamilyError.setVisibility(lastName.isEmpty() ? View.VISIBLE : View.GONE);
        // The general error label is hidden on each attempt and is shown again only by
        // onUpdateFailed.
        binding.lblErrorMessage.setVisibility(View.GONE);
        if (firstName.isEmpty() || lastName.isEmpty()) {
            return;
        }
        // The trimmed values are sent, so leading and trailing spaces never reach the request.
        userUpdateRequest.setFirstName(firstName);
        userUpdateRequest.setLastName(lastName);
        // Only onUserUpdated and onUpdateFailed turn the button back on, so one of them has to
        // follow each updateUser call or the button stays disabled.
        binding.btnSubmit.setEnabled(false);
        viewModelDelegate.getValue().updateUser(userUpdateRequest);
    }

    /** The view model's answer: the user as the server stored it, already saved on the device. */
    public final void onUserUpdated(User user) {
        binding.btnSubmit.setEnabled(true);
        // The survey receives the first name from the returned user rather than the text typed
        // into the field.
        openIntroSurvey(user.getFirstName());
    }

    /** The names stay as typed, so the user can send them again. */
    public final void onUpdateFailed(Throwable error) {
        binding.btnSubmit.setEnabled(true);
        // Only the general label appears here. The per-field rows stay hidden, because submit hid
        // both once both names were filled.
        binding.lblErrorMessage.setVisibility(View.VISIBLE);
    }

    /** A new user goes on to the intro survey, which greets them by name. */
    public final void openIntroSurvey(String name) {
        // finish() removes this screen from the back stack, so going back from the survey does not
        // return to the name form.
        startActivity(new Intent(this, IntroSurveyActivity.class).putExtra(IntroSurveyActivity.EXTRA_NAME, name));
        finish();
    }

    /**
     * Keeps letters, spaces and the zero-width non-joiner that Persian names use inside a word;
     * digits and symbols typed or pasted into a name field are dropped.
     */
    private CharSequence filterName(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Sized to the incoming range, end - start, which is the most this builder can keep.
        StringBuilder kept = new StringBuilder(end - start);
        // Example: pasting "Sara2" gives start 0 and end 5. kept becomes "Sara", whose length 4 is
        // not 5, so "Sara" replaces the pasted text. Typing "Sara" alone keeps all 4 characters
        // and returns null.
        for (int index = start; index < end; index++) {
            char character = source.charAt(index);
            // isLetter counts letters of any script, Latin and Persian alike. Because each char is
            // tested on its own, letters stored as two surrogate chars fail the test and are not
            // kept.
            if (Character.isLetter(character) || character == ' ' || character == '\u200C') {
                kept.append(character);
            }
        }
        // null takes the input as it is, spans and all, when nothing was dropped
        return kept.length() == end - start ? null : kept;
    }

    /** A field's error goes away as soon as the user changes the field. */
    private static TextWatcher hidesOnChange(View error) {
        // Only afterTextChanged acts. The other two callbacks are required by the interface and do
        // nothing.
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Hides the row on any edit, even one that leaves the field empty. The next submit
                // decides again whether to show it.
                error.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the saved-state holder that initOnCreate filled, after the base teardown.
        componentManager().getSavedStateHandleHolder().clear();
    }
}
