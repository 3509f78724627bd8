/*
 * Keeps the full-screen player's root, back button, replay button and player view in final fields,
 * set once from the caller's arguments with no lookup or null check.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.google.android.material.button.MaterialButton;

/**
 * View binding of activity_fullscreen_player (SubscriptionIntroBinding in the snapshot). The
 * screen looks its views up itself and hands them over.
 */
public final class FullscreenPlayerBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView btnBack;
    public final MaterialButton btnReplayVideo;
    /**
     * The binding only stores this view; attaching a player to it is left to the screen.
     */
    public final PlayerView playerView;

    public FullscreenPlayerBinding(ConstraintLayout root, AppCompatImageView btnBack, MaterialButton btnReplayVideo, PlayerView playerView) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnReplayVideo = btnReplayVideo;
        this.playerView = playerView;
    }
}
