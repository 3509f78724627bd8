/*
 * Holds a RelativeLayout root and one MaterialButton, set once by the constructor with no lookup
 * or null check.
 */
package unnamed;

import android.widget.RelativeLayout;

import com.google.android.material.button.MaterialButton;

/**
 * View binding of the app's bottom dialogs: the root and the one action button. The dialogs
 * check that their texts exist but set nothing on them.
 */
public final class DialogBinding {
    public final RelativeLayout root;
    public final MaterialButton button;

    public DialogBinding(RelativeLayout root, MaterialButton button) {
        this.root = root;
        this.button = button;
    }
}
