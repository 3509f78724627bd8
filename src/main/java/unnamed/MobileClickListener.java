/*
 * Click handler for two controls of the mobile sign-in screen, with the control chosen by kind.
 * For kind 0 it checks the typed phone number. If the length is in range, it shows progress and
 * asks the view model's repository for a one-time code, subscribing on an RxJava I/O thread and
 * observing on the Android main thread. Otherwise it puts an error message on the phone input
 * layout. Any other kind opens the terms and conditions dialog in the fragment's child fragment
 * manager.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.ApiReqMobileNumber;
import live.bodygram.android.view.signin.mobile.MobileFragment;
import live.bodygram.android.view.signin.mobile.SignInMobileViewModel;

public final class MobileClickListener implements View.OnClickListener {
    public final MobileFragment fragment;
    /**
     * Picks the branch in onClick: 0 submits the phone number, and any other value shows the terms
     * dialog.
     */
    public final int kind;

    public MobileClickListener(MobileFragment mobileFragment, int i) {
        this.kind = i;
        this.fragment = mobileFragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        MobileFragment mobileFragment = this.fragment;
        switch (kind) {
            case 0:
                MobileBinding mobileBinding = mobileFragment.binding;
                String strS = String.valueOf(((TextInputEditText) mobileBinding.phoneInput).getText());
                // The text must be 11 to 20 characters long, so a 10-character entry shows the
                // error and a 12-character entry goes ahead.
                if (strS.length() > 0 && 11 <= strS.length() && strS.length() <= 20) {
                    MobileBinding mobileBinding2 = mobileFragment.binding;
                    ((TextInputEditText) mobileBinding2.phoneInput).clearFocus();
                    SignInMobileViewModel signInMobileViewModel = (SignInMobileViewModel) mobileFragment.viewModel.getValue();
                    Object navigator = signInMobileViewModel.getNavigator();
                    ((MobileFragment) navigator).showProgress(true);
                    ApiReqMobileNumber apiReqMobileNumber = new ApiReqMobileNumber(strS);
                    // Both consumers receive the same number: the one built with 0 is the success
                    // handler and the one built with 1 handles errors. Adding the subscription to
                    // the view model's disposables ties its lifetime to that collection.
                    signInMobileViewModel.disposables.add(signInMobileViewModel.repository.getOtpCode(apiReqMobileNumber).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SignInErrorConsumer(signInMobileViewModel, strS, 0), new SignInErrorConsumer(signInMobileViewModel, strS, 1)));
                } else {
                    MobileBinding mobileBinding3 = mobileFragment.binding;
                    ((TextInputLayout) mobileBinding3.phoneLayout).setErrorEnabled(true);
                    MobileBinding mobileBinding4 = mobileFragment.binding;
                    ((TextInputLayout) mobileBinding4.phoneLayout).setError(mobileFragment.getString(R.string.mobile_wrong));
                }
                break;
            default:
                int i = MobileFragment.DEFAULT_VALUE;
                TermsViewModel termsViewModel = new TermsViewModel(mobileFragment);
                TermsAndConditionsDialogFragment termsAndConditionsDialogFragment = new TermsAndConditionsDialogFragment();
                Bundle bundle = new Bundle();
                // The view model is set directly on the dialog before it is shown, and the
                // arguments Bundle stays empty.
                termsAndConditionsDialogFragment.termsViewModel = termsViewModel;
                termsAndConditionsDialogFragment.setArguments(bundle);
                // The tag "terms_and_conditions" identifies the dialog in the child fragment
                // manager.
                termsAndConditionsDialogFragment.show(mobileFragment.getChildFragmentManager(), "terms_and_conditions");
                break;
        }
    }
}
