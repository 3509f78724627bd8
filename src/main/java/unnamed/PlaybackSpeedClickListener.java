/*
 * Handles a tap on one row of the playback-speed list. A tap on the speed that is already selected
 * does nothing. Otherwise every PlayerSpeed in the adapter's list is deselected and the entry at
 * this listener's position is selected. The list is then redrawn, the activity's speed dialog is
 * dismissed if it exists, and the player's speed is set to this row's value. The adapter's
 * clickListener must hold the FullscreenPlayerActivity, which supplies both the dialog and the
 * ExoPlayer.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import live.bodygram.android.dao.entity.PlayerSpeed;
import live.bodygram.android.view.fullscreen_player.FullscreenPlayerActivity;

public final class PlaybackSpeedClickListener implements View.OnClickListener {
    public final PlayerSpeed speed;
    public final PlayerSpeedAdapter adapter;
    public final int position;

    public PlaybackSpeedClickListener(PlayerSpeed speed, PlayerSpeedAdapter adapter, int position) {
        this.speed = speed;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (this.speed.isSelected()) {
            return;
        }
        Iterator iterator = this.adapter.speeds.iterator();
        while (iterator.hasNext()) {
            ((PlayerSpeed) iterator.next()).setSelected(false);
        }
        ((PlayerSpeed) this.adapter.speeds.get(this.position)).setSelected(true);
        this.adapter.notifyDataSetChanged();
        // A clickListener that is not a FullscreenPlayerActivity fails this cast with a
        // ClassCastException. A null one is reported as an uninitialized clickListener property.
        FullscreenPlayerActivity activity = (FullscreenPlayerActivity) this.adapter.clickListener;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clickListener");
            throw null;
        }
        DialogFragment speedDialog = activity.speedDialog;
        if (speedDialog != null) {
            speedDialog.dismiss();
        }
        ExoPlayer exoPlayer = activity.getExoPlayer();
        float value = this.speed.getValue();
        PlaybackParameters params = exoPlayer.getPlaybackParameters();
        exoPlayer.setPlaybackParameters(new PlaybackParameters(value, params.pitch));
    }
}
