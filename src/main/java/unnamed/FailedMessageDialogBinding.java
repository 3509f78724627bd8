/*
 * Holder of a FrameLayout root and three controls, stored unchanged. Cancel is a MaterialTextView
 * while remove and resend are MaterialButtons, so code that treats all three alike can only rely
 * on their TextView behaviour.
 */
package unnamed;

import android.widget.FrameLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of dialog_failed_direct_message: cancel, remove and resend for a message that could
 * not be sent.
 */
public final class FailedMessageDialogBinding {
    public final FrameLayout root;
    public final MaterialTextView btnCancel;
    public final MaterialButton btnRemove;
    public final MaterialButton btnResend;

    public FailedMessageDialogBinding(FrameLayout root, MaterialTextView btnCancel, MaterialButton btnRemove, MaterialButton btnResend) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnRemove = btnRemove;
        this.btnResend = btnResend;
    }
}
