/*
 * Holds the root, title label and speed list of dialog_player_speed exactly as given. The public
 * constructor checks nothing, so a null passed in is kept as it is.
 */
package unnamed;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of dialog_player_speed, the speed list of the player.
 */
public final class PlayerSpeedDialogBinding {
    public final RelativeLayout root;
    public final MaterialTextView lblTitle;
    public final RecyclerView rcvPlayerSpeed;

    public PlayerSpeedDialogBinding(RelativeLayout root, MaterialTextView lblTitle, RecyclerView rcvPlayerSpeed) {
        this.root = root;
        this.lblTitle = lblTitle;
        this.rcvPlayerSpeed = rcvPlayerSpeed;
    }
}
