/*
 * Inflates the terms layout and makes its close button dismiss the dialog; whatever text the
 * layout holds is what is shown.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import live.bodygram.android.R;

/**
 * The terms of use, opened from the mobile step of sign-in.
 */
public final class TermsAndConditionsDialogFragment extends DialogFragment {
    public TermsViewModel termsViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the DialogFragment places the
        // returned view itself.
        View view = inflater.inflate(R.layout.dialog_terms, container, false);
        view.findViewById(R.id.btnClose).setOnClickListener(button -> dismiss());
        return view;
    }
}
