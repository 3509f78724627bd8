/*
 * Inflates the one-time-code layout unattached, finds nine required children by id and passes them
 * to the private constructor, whose parameter order matches the id array. The root must be a
 * NestedScrollView. Code outside reaches the views only through the public final fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import live.bodygram.android.R;

/**
 * View binding of fragment_otp, the one-time-code step of sign-in.
 */
public final class OtpBinding {
    public final NestedScrollView root;
    public final AppCompatTextView lblMobile;
    public final TextInputEditText codeInput;
    public final TextInputLayout codeLayout;
    public final AppCompatTextView countdownText;
    public final AppCompatTextView helperText;
    public final AppCompatTextView resendText;
    public final AppCompatTextView changeNumberText;
    public final MaterialButton continueButton;
    public final ProgressBar progress;

    private OtpBinding(NestedScrollView root, AppCompatTextView lblMobile, TextInputEditText codeInput, TextInputLayout codeLayout, AppCompatTextView countdownText, AppCompatTextView helperText, AppCompatTextView resendText, AppCompatTextView changeNumberText, MaterialButton continueButton, ProgressBar progress) {
        this.root = root;
        this.lblMobile = lblMobile;
        this.codeInput = codeInput;
        this.codeLayout = codeLayout;
        this.countdownText = countdownText;
        this.helperText = helperText;
        this.resendText = resendText;
        this.changeNumberText = changeNumberText;
        this.continueButton = continueButton;
        this.progress = progress;
    }

    public static OtpBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // As with any unattached inflation, parent only lends its layout params, and the caller
        // attaches root.
        View root = inflater.inflate(R.layout.fragment_otp, parent, false);
        // Position here is the contract with the constructor call: views[0] is lblMobile, views[7]
        // continueButton and views[8] progress. A new view needs the same index in both places.
        int[] ids = {R.id.lblMobile, R.id.codeInput, R.id.codeLayout, R.id.countdownText, R.id.helperText, R.id.resendText, R.id.changeNumberText, R.id.continueButton, R.id.progress};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            // The first missing id stops the loop and throws with its resource name, before any
            // view is cast.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast assumes the layout declares that class under the id, and the root cast
        // likewise needs a NestedScrollView at the top.
        return new OtpBinding((NestedScrollView) root, (AppCompatTextView) views[0], (TextInputEditText) views[1], (TextInputLayout) views[2], (AppCompatTextView) views[3], (AppCompatTextView) views[4], (AppCompatTextView) views[5], (AppCompatTextView) views[6], (MaterialButton) views[7], (ProgressBar) views[8]);
    }
}
