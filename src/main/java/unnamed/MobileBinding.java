/*
 * Inflates the mobile sign-in layout without attaching it to parent, checks that each required
 * child exists, then hands the typed views to the private constructor. The root itself must be a
 * NestedScrollView and becomes scrollView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import live.bodygram.android.R;

/**
 * View binding of fragment_mobile, the mobile-number step of sign-in.
 */
public final class MobileBinding {
    public final NestedScrollView scrollView;
    public final TextInputEditText phoneInput;
    public final TextInputLayout phoneLayout;
    public final MaterialButton continueButton;
    public final ProgressBar progress;
    public final TextView termsText;

    private MobileBinding(NestedScrollView scrollView, TextInputEditText phoneInput, TextInputLayout phoneLayout, MaterialButton continueButton, ProgressBar progress, TextView termsText) {
        this.scrollView = scrollView;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.continueButton = continueButton;
        this.progress = progress;
        this.termsText = termsText;
    }

    public static MobileBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent only supplies layout params; the caller adds the returned root to the hierarchy.
        View root = inflater.inflate(R.layout.fragment_mobile, parent, false);
        // The constructor call below reads views by position, so this order fixes which index is
        // which: 0 is phoneInput, through 4 for termsText.
        int[] ids = {R.id.phoneInput, R.id.phoneLayout, R.id.continueButton, R.id.progress, R.id.termsText};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            // Every id is checked before any cast, so a missing view reports its name rather than
            // failing later.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // A child of the wrong class under a listed id throws ClassCastException at its cast.
        return new MobileBinding((NestedScrollView) root, (TextInputEditText) views[0], (TextInputLayout) views[1], (MaterialButton) views[2], (ProgressBar) views[3], (TextView) views[4]);
    }
}
