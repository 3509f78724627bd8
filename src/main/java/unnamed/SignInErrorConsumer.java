/*
 * One Consumer class serves both outcomes of the code request, chosen by kind, and both first hide
 * the fragment's progress. Success navigates to the code step with the number in the navigation
 * arguments. Failure turns the Throwable into text with describe and shows it as the phone field's
 * error.
 */
package unnamed;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.Gson;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.ResponsePublicError;
import live.bodygram.android.view.signin.mobile.MobileFragment;
import live.bodygram.android.view.signin.mobile.SignInMobileViewModel;

import io.reactivex.rxjava3.functions.Consumer;
import retrofit2.HttpException;

/**
 * The two answers to the code request of the mobile step: kind 0 (sent) opens the code step for
 * the number, kind 1 (failed) shows why under the number.
 */
public final class SignInErrorConsumer implements Consumer<Object> {
    public final SignInMobileViewModel viewModel;
    public final String mobileNumber;
    public final int kind;

    public SignInErrorConsumer(SignInMobileViewModel viewModel, String mobileNumber, int kind) {
        this.viewModel = viewModel;
        this.mobileNumber = mobileNumber;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        // The navigator must be a MobileFragment, or this cast throws before the progress is
        // hidden.
        MobileFragment fragment = (MobileFragment) viewModel.getNavigator();
        fragment.showProgress(false);
        if (kind == 0) {
            Bundle arguments = new Bundle();
            // The number travels under the key mobile_number; the value is the number captured
            // when this consumer was made.
            arguments.putString("mobile_number", mobileNumber);
            NavHostFragment.findNavController(fragment).navigate(R.id.action_mobileFragment_to_otpFragment, arguments);
            return;
        }
        fragment.binding.phoneLayout.setErrorEnabled(true);
        // Any kind except 0 treats the result as a Throwable, so a non-Throwable value makes the
        // cast throw.
        fragment.binding.phoneLayout.setError(describe((Throwable) result, fragment.getString(R.string.request_failed)));
    }

    /**
     * The server's own text of a refused request (hydra:description), or the fallback when the
     * request did not reach it or the answer has none.
     */
    public static String describe(Throwable throwable, String fallback) {
        // Only HTTP errors carry a server body to parse; network failures and other throwables go
        // straight to the fallback.
        if (throwable instanceof HttpException && ((HttpException) throwable).response() != null) {
            try {
                // string() reads the body, which can be consumed only once. A null body,
                // unreadable data or JSON of another shape all end in the catch below.
                ResponsePublicError error = new Gson().fromJson(((HttpException) throwable).response().errorBody().string(), ResponsePublicError.class);
                // Gson returns null for an empty body, and the description can be missing; both
                // cases fall through to the fallback.
                if (error != null && error.getErrorDescription() != null) {
                    return error.getErrorDescription();
                }
            } catch (Exception ignored) {
                // An answer that is not the server's JSON error shows the fallback.
            }
        }
        return fallback;
    }
}
