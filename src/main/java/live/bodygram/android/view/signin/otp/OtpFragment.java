/*
 * Shows the one-time-code step and passes the entered code, the number from the fragment's
 * arguments and the device's Android id to its view model. It takes back progress, errors and
 * countdown restarts from the model. The countdown timer is the one piece of state kept across
 * calls: startCountdown replaces it, its callbacks touch the binding only while the fragment is
 * visible, and onDestroyView cancels it. onViewCreated starts the first countdown, so a timer
 * exists before any later cancel.
 */
package live.bodygram.android.view.signin.otp;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;


import kotlin.Lazy;
import kotlin.LazyKt;

import live.bodygram.android.R;

import unnamed.BaseFragment;
import unnamed.OtpBinding;
import unnamed.OtpDialog;
import unnamed.OtpDialogListeners;

/**
 * Second step of sign-in: the one-time code sent to the number of the first step, with a
 * three-minute countdown before a new code may be asked for.
 */
public final class OtpFragment extends BaseFragment {
    public OtpBinding binding;
    /** The screen's root, from which "change the number" navigates up. */
    public NestedScrollView mView;
    public final Lazy<SignInOtpViewModel> viewModel = LazyKt.lazy(() -> new ViewModelProvider(this).get(SignInOtpViewModel.class));
    private CountDownTimer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OtpBinding.inflate(inflater, container);
        mView = binding.root;
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.getValue().attachView(this);
        // The number comes from the "mobile_number" argument; without one, an empty number is
        // shown instead of a failure.
        binding.lblMobile.setText(getString(R.string.otp_sent_to, mobileNumber()));
        binding.continueButton.setOnClickListener(button -> {
            // Clears the previous attempt's error before a new check, so a wrong-code message does
            // not linger while the next code is checked.
            binding.codeLayout.setError(null);
            String code = String.valueOf(binding.codeInput.getText());
            // ANDROID_ID can be null; then the empty string is sent as the uuid.
            String uuid = Settings.Secure.getString(requireContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            viewModel.getValue().verify(mobileNumber(), code, uuid == null ? "" : uuid);
        });
        // A resend that succeeds calls startCountdown again, which hides these links for another
        // three minutes.
        binding.resendText.setOnClickListener(text -> viewModel.getValue().resend(mobileNumber()));
        binding.changeNumberText.setOnClickListener(text -> {
            // The dialog gets its listeners through a field that is set before show.
            OtpDialog dialog = new OtpDialog();
            dialog.listeners = new OtpDialogListeners(this);
            dialog.show(getChildFragmentManager(), "otp_dialog");
        });
        startCountdown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is never null here, since onViewCreated always starts a countdown; cancelling
        // stops ticks once the view is gone.
        timer.cancel();
    }

    public String mobileNumber() {
        return requireArguments().getString("mobile_number", "");
    }

    /** A code was sent: the resend links hide until the next three minutes have passed. */
    public void startCountdown() {
        binding.resendText.setVisibility(View.INVISIBLE);
        binding.changeNumberText.setVisibility(View.INVISIBLE);
        binding.helperText.setVisibility(View.INVISIBLE);
        binding.countdownText.setVisibility(View.VISIBLE);
        // Cancelling the old timer first keeps a single countdown ticking whenever startCountdown
        // runs again.
        if (timer != null) {
            timer.cancel();
        }
        // 180,000 ms with 1,000 ms ticks: a three-minute countdown of about 180 ticks.
        timer = new CountDownTimer(180000L, 1000L) {
            @Override
            public void onTick(long j) {
                OtpFragment fragment = OtpFragment.this;
                // Ticks while the fragment is hidden are dropped; the next visible tick still
                // shows the right value, since each tick carries the time left.
                if (!fragment.isVisible()) {
                    return;
                }
                // Whole seconds remaining, truncated. For example, 179,500 ms gives "179".
                String text = String.valueOf((int) (j / 1000L));
                fragment.updateSendButton(text);
            }

            @Override
            public void onFinish() {
                OtpFragment fragment = OtpFragment.this;

                // The timer keeps firing after the fragment leaves the screen, so invisible
                // fragments are skipped.
                if (!fragment.isVisible()) {
                    return;
                }

                // Shows the resend, change-number and helper texts (0 = VISIBLE). Hides the
                // countdown with 4 = INVISIBLE, which keeps its layout space.
                OtpBinding binding = fragment.binding;
                binding.resendText.setVisibility(View.VISIBLE);
                binding.changeNumberText.setVisibility(View.VISIBLE);
                binding.countdownText.setVisibility(View.INVISIBLE);
                binding.helperText.setVisibility(View.VISIBLE);
                // Once the wait is over, the continue button's text is reset to the continue_step
                // string.
                binding.continueButton.setText(fragment.getString(R.string.continue_step));
            }
        }.start();
    }

    /** The seconds left before a new code may be asked for. */
    public void updateSendButton(String seconds) {
        // Only the countdown text changes; for example, "179" fills the otp_countdown string's
        // argument.
        binding.countdownText.setText(getString(R.string.otp_countdown, seconds));
    }

    public void showProgress(boolean show) {
        // Progress and the continue button move together, so the button cannot send a second
        // verify while one runs.
        binding.progress.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.continueButton.setEnabled(!show);
    }

    public void showError(String message) {
        // A null clears the error, as the continue click does; any other text shows under the code
        // field.
        binding.codeLayout.setError(message);
    }
}
