/*
 * Holds views that the caller has already found: the general-information dialog's root, its exit
 * button and its message. No lookup or null check happens here.
 */
package unnamed;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

/** View binding of dialog_general_information: the root, the exit button and the message. */
public final class TermsDialogBinding {
    public final RelativeLayout root;
    public final MaterialButton btnExit;
    public final AppCompatTextView lblDesc;

    public TermsDialogBinding(RelativeLayout root, MaterialButton btnExit, AppCompatTextView lblDesc) {
        this.root = root;
        this.btnExit = btnExit;
        this.lblDesc = lblDesc;
    }
}
