package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.internal.Intrinsics;

import live.bodygram.android.view.fullscreen_player.FullscreenPlayerActivity;

/**
 * Drives the loading view and the pending seek from player callbacks (PlayerListener in the
 * activity of the snapshot). The progress and watch-percent jobs that onIsPlayingChanged started
 * (FullscreenPlayerJob) are not in the snapshot; the watch percent is sent when the screen closes.
 */
public final class PlayerEventListener implements Player.Listener {
    public final FullscreenPlayerActivity activity;

    public PlayerEventListener(FullscreenPlayerActivity fullscreenPlayerActivity) {
        this.activity = fullscreenPlayerActivity;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        FullscreenPlayerActivity fullscreenPlayerActivity = this.activity;
        ProgressBar playerLoadingView = fullscreenPlayerActivity.progressBar;
        // The loading view is visible only in state 2 and invisible in every other state.
        if (playbackState == 2) {
            if (playerLoadingView == null) {
                // Throws if the view has not been assigned yet.
                Intrinsics.throwUninitializedPropertyAccessException("playerLoadingView");
                throw null;
            }
            playerLoadingView.setVisibility(View.VISIBLE);
        } else {
            if (playerLoadingView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerLoadingView");
                throw null;
            }
            playerLoadingView.setVisibility(View.INVISIBLE);
        }
        // The pending seek fires once, in state 3, while the position is still before the saved
        // one. The flag is cleared before seeking, so later callbacks skip it.
        if (fullscreenPlayerActivity.isPlaybackPending) {
            Log.v("FPA - video-seek", "called");
            long l = fullscreenPlayerActivity.getExoPlayer().getCurrentPosition();
            if (fullscreenPlayerActivity.getExoPlayer().getPlaybackState() == 3 && fullscreenPlayerActivity.isPlaybackPending) {
                long seekPositionMs = fullscreenPlayerActivity.savedPosition;
                if (seekPositionMs > l) {
                    fullscreenPlayerActivity.isPlaybackPending = false;
                    Log.v("FPA - video-seek", seekPositionMs + " - " + l);
                    ExoPlayer player = fullscreenPlayerActivity.getExoPlayer();
                    player.seekTo(fullscreenPlayerActivity.savedPosition);
                    // A failure to show the button is swallowed.
                    try {
                        FullscreenPlayerBinding binding = fullscreenPlayerActivity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.btnReplayVideo.setVisibility(View.VISIBLE);
                    } catch (Exception ignored) {}
                }
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // Only discontinuity reasons 1 and 2 (seek, seek adjustment) mark playback as started.
        if (reason != 1 && reason != 2) {
            return;
        }
        Log.v("FPA onTimelineChanged", "callled!");
        this.activity.hasStarted = true;
    }
}
