/*
 * Click handler for OtpDialog buttons whose action is fixed at construction: action 0 closes the
 * dialog, and any other action navigates back from the OtpFragment held in the dialog's listeners.
 */
package unnamed;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.navigation.Navigation;

import kotlin.jvm.internal.Intrinsics;

import live.bodygram.android.view.signin.otp.OtpFragment;

public final class OtpClickListener implements View.OnClickListener {
    public final int actionType;
    public final OtpDialog owner;

    public OtpClickListener(OtpDialog dialog, int action) {
        actionType = action;
        owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        OtpDialog dialog = owner;
        switch (actionType) {
            case 0:
                dialog.dismiss();
                return;
            default:
                OtpDialogListeners listeners = dialog.listeners;
                // The listeners property must be set before a non-zero action fires; otherwise the
                // Intrinsics call throws, and the following throw null is never reached.
                if (listeners == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listeners");
                    throw null;
                }
                OtpFragment fragment = (OtpFragment) listeners.target;
                NestedScrollView scroll = fragment.mView;
                if (scroll == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mView");
                    throw null;
                }
                // The nav controller is looked up from the fragment's view, which is why mView has
                // to be non-null just above.
                Navigation.findNavController(scroll).navigateUp();
        }
    }
}
