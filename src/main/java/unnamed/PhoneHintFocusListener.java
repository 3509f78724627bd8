/*
 * Focus listener for a MobileFragment's phone input. It shows the sample phone number as the hint
 * only while the field is unfocused. When focus arrives, it also posts the fragment's scrollDown
 * on the scroll view with a delay.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;

import live.bodygram.android.R;
import live.bodygram.android.view.signin.mobile.MobileFragment;

public final class PhoneHintFocusListener implements View.OnFocusChangeListener {
    public final MobileFragment fragment;

    public PhoneHintFocusListener(MobileFragment mobileFragment) {
        this.fragment = mobileFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        MobileFragment mobileFragment = this.fragment;
        TextInputEditText textInputEditText = (TextInputEditText) mobileFragment.binding.phoneInput;
        // The hint stays empty while focused, so the sample number disappears once the user can
        // type.
        String str = "";
        if (!z) {
            str = mobileFragment.getString(R.string.sample_phone_number);
        }
        textInputEditText.setHint(str);
        // The scroll runs 500 ms later instead of at once, so it comes after the current focus
        // handling.
        if (z) {
            Log.v("keyboard_error", "scroll down");
            ((NestedScrollView) mobileFragment.binding.scrollView).postDelayed(mobileFragment::scrollDown, 500L);
        }
    }
}
