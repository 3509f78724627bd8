package unnamed;

import android.util.Log;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.google.android.material.button.MaterialButton;

import live.bodygram.android.view.fullscreen_player.FullscreenPlayerActivity;

/**
 * Drives the progress and watch-percent jobs, the loading view, and the pending seek from player
 * callbacks.
 */
public final class PlayerEventListener implements PlayerListener {
    public final FullscreenPlayerActivity activity;

    public PlayerEventListener(FullscreenPlayerActivity fullscreenPlayerActivity) {
        this.activity = fullscreenPlayerActivity;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        FullscreenPlayerActivity fullscreenPlayerActivity = this.activity;
        // The progress job runs only while playing with a non-empty videoId. A job that is still
        // active is not started again.
        if (isPlaying && fullscreenPlayerActivity.videoId.length() > 0) {
            CoroutineJob progressJob = fullscreenPlayerActivity.progressJob;
            if (progressJob == null || !progressJob.isActive()) {
                fullscreenPlayerActivity.progressJob = CoroutineLauncherKt.launch(BackPressedHelper.lifecycleScope(fullscreenPlayerActivity), null, new FullscreenPlayerJob(fullscreenPlayerActivity, null, 1), 3);
            }
        } else {
            // Pausing, or having an empty videoId, cancels the job and drops any pending progress.
            CoroutineJob progressJob = fullscreenPlayerActivity.progressJob;
            if (progressJob != null) {
                progressJob.cancel(null);
            }
            fullscreenPlayerActivity.progressJob = null;
            fullscreenPlayerActivity.pendingProgress = null;
        }
        if (isPlaying) {
            int i = FullscreenPlayerActivity.defaultValue;
            Log.v("watch_percent", "startWatchPercentTracking");
            // Watch-percent tracking needs a nonzero trackingId and a session. A job that is still
            // active is kept.
            if (fullscreenPlayerActivity.trackingId != 0) {
                CoroutineJob watchPercentJob = fullscreenPlayerActivity.watchPercentJob;
                if ((watchPercentJob == null || !watchPercentJob.isActive()) && fullscreenPlayerActivity.trackingSession != null) {
                    fullscreenPlayerActivity.watchPercentJob = CoroutineLauncherKt.launch(BackPressedHelper.lifecycleScope(fullscreenPlayerActivity), null, new FullscreenPlayerJob(fullscreenPlayerActivity, null, 2), 3);
                    return;
                }
            }
            return;
        }
        int i2 = FullscreenPlayerActivity.defaultValue;
        // Leaving the playing state always cancels and clears the watch-percent job.
        CoroutineJob watchPercentJob = fullscreenPlayerActivity.watchPercentJob;
        if (watchPercentJob != null) {
            watchPercentJob.cancel(null);
        }
        fullscreenPlayerActivity.watchPercentJob = null;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        FullscreenPlayerActivity fullscreenPlayerActivity = this.activity;
        View playerLoadingView = fullscreenPlayerActivity.playerLoadingView;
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
        // The pending seek fires once, in state 3, after the position has passed seekPositionMs.
        // The flag is cleared before seeking, so later callbacks skip it, even when seekPositionMs
        // is not positive.
        if (fullscreenPlayerActivity.pendingSeek) {
            Log.v("FPA - video-seek", "called");
            long l = ((ExoPlayerImpl) fullscreenPlayerActivity.getPlayer()).getCurrentPosition();
            if (((ExoPlayerImpl) fullscreenPlayerActivity.getPlayer()).getPlaybackState() == 3 && fullscreenPlayerActivity.pendingSeek) {
                long seekPositionMs = fullscreenPlayerActivity.seekPositionMs;
                if (l > seekPositionMs) {
                    fullscreenPlayerActivity.pendingSeek = false;
                    Log.v("FPA - video-seek", seekPositionMs + " - " + l);
                    if (fullscreenPlayerActivity.seekPositionMs > 0L) {
                        ExoPlayer player = fullscreenPlayerActivity.getPlayer();
                        ((ExoPlayerImpl) player).seekTo(fullscreenPlayerActivity.seekPositionMs);
                        // A failure to show the button is swallowed, so the job below still
                        // launches.
                        try {
                            SubscriptionIntroBinding subscriptionIntroBinding = fullscreenPlayerActivity.binding;
                            if (subscriptionIntroBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((MaterialButton) subscriptionIntroBinding.actionButton).setVisibility(View.VISIBLE);
                        } catch (Exception ignored) {}
                        DispatcherRef dispatcherRef = DispatcherSource.defaultDispatcher;
                        CoroutineLauncherKt.launch(ViewFinder.scopeOf(IoDispatcher.dispatcher), null, new FullscreenPlayerJob(fullscreenPlayerActivity, null, 0), 3);
                    }
                }
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition) {
        // Only discontinuity reasons 1 and 2 mark playback as started.
        if (reason != 1 && reason != 2) {
            return;
        }
        Log.v("FPA onTimelineChanged", "callled!");
        this.activity.hasStarted = true;
    }
}
