/*
 * Shows dialog_otp as a dialog fragment and gives its two buttons OtpClickListener instances that
 * share this dialog and differ only by kind: 0 for btnClose and 1 for btnChangeNumber. listeners
 * is public and never assigned here, so it holds whatever the caller put in it before the dialog
 * was shown.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import live.bodygram.android.R;

/**
 * Asks whether to sign in with another number: "change" goes back to the mobile step, "close"
 * stays on the code step.
 */
public final class OtpDialog extends DialogFragment {
    public OtpDialogListeners listeners;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_otp, container, false);
        view.findViewById(R.id.btnClose).setOnClickListener(new OtpClickListener(this, 0));
        view.findViewById(R.id.btnChangeNumber).setOnClickListener(new OtpClickListener(this, 1));
        return view;
    }
}
