/*
 * Hosts the mobile-number entry of sign-in and wires its widgets to listeners once the view
 * exists. The fragment attaches itself to its lazily made view model, and the code request reports
 * back through showProgress. Typing into the number clears the last error through the TextWatcher
 * callbacks. The binding is set in onCreateView and read by every later method, so none of them
 * may run before it.
 */
package live.bodygram.android.view.signin.mobile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;


import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.BaseFragment;
import unnamed.MobileBinding;
import unnamed.MobileClickListener;
import unnamed.PhoneHintFocusListener;

/**
 * First step of sign-in: the mobile number that the one-time code is sent to, and the terms.
 */
public final class MobileFragment extends BaseFragment implements TextWatcher {
    public static final int DEFAULT_VALUE = 0;
    public MobileBinding binding;
    /**
     * Made on the first getValue, in onViewCreated, with the fragment as ViewModelStoreOwner, so
     * the model lives as long as the fragment and not the activity.
     */
    public final Lazy<SignInMobileViewModel> viewModel = LazyKt.lazy(() -> new ViewModelProvider(this).get(SignInMobileViewModel.class));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MobileBinding.inflate(inflater, container);
        // The scroll view returned as root is the same view that scrollDown scrolls.
        return binding.scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.getValue().attachView(this);
        // Both clicks go to one listener class, told apart by the number 0 or 1 that it is built
        // with.
        binding.continueButton.setOnClickListener(new MobileClickListener(this, 0));
        binding.termsText.setOnClickListener(new MobileClickListener(this, 1));
        binding.phoneInput.setOnFocusChangeListener(new PhoneHintFocusListener(this));
        binding.phoneInput.addTextChangedListener(this);
    }

    /** While the code is requested the button is disabled, so one tap sends one request. */
    public void showProgress(boolean show) {
        binding.progress.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.continueButton.setEnabled(!show);
    }

    /** Keeps the focused number above the keyboard. */
    public void scrollDown() {
        binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Only the text after an edit matters here, so the two earlier callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    /** An edited number clears the error of the last check. */
    @Override
    public void afterTextChanged(Editable editable) {
        // The empty text removes the message, and turning the error off hides the error area of
        // the layout.
        binding.phoneLayout.setError("");
        binding.phoneLayout.setErrorEnabled(false);
    }
}
