/*
 * Holds the dialog's root layout and its button in final fields set once by the constructor; it
 * inflates nothing itself.
 */
package unnamed;

import android.widget.RelativeLayout;

import com.google.android.material.button.MaterialButton;

/**
 * View binding of dialog_user_not_active (DialogBinding in the snapshot, a name that three dialogs
 * share); only the button is used later.
 */
public final class UserNotActiveDialogBinding {
    public final RelativeLayout root;
    public final MaterialButton button;

    public UserNotActiveDialogBinding(RelativeLayout root, MaterialButton button) {
        this.root = root;
        this.button = button;
    }
}
