/*
 * A video-quality dialog, filled from the player's current parameters, that writes back only when
 * OK is pressed. At creation it copies three things into a MyTrackSelectionView: the player's
 * video groups, the overrides that touch them, and the video-disabled flag. The OK handler
 * rebuilds the parameters from whatever the view holds at that moment. Cancel has a null listener,
 * so it only closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import live.bodygram.android.R;
import live.bodygram.android.view.base.MyTrackSelectionView;
import live.bodygram.android.view.fullscreen_player.FullscreenPlayerActivity;

/**
 * The quality list of the player, the app's copy of media3's demo TrackSelectionDialog for video
 * only: the player's video groups in a MyTrackSelectionView, and on OK the chosen overrides (or
 * none, for "auto") go to the player's track selection parameters.
 */
public final class TrackSelectionDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This cast throws ClassCastException at creation if the host is any activity other than
        // FullscreenPlayerActivity.
        ExoPlayer player = ((FullscreenPlayerActivity) requireActivity()).getExoPlayer();
        TrackSelectionParameters parameters = player.getTrackSelectionParameters();
        MyTrackSelectionView trackSelectionView = new MyTrackSelectionView(requireContext());
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            // Groups of other types are skipped, so the view never lists them.
            if (group.getType() != C.TRACK_TYPE_VIDEO) {
                continue;
            }
            trackSelectionView.trackGroups.add(group);
            // Overrides are keyed by the group's TrackGroup; a group with no entry stays absent
            // from the view's map.
            TrackSelectionOverride override = parameters.overrides.get(group.getMediaTrackGroup());
            if (override != null) {
                trackSelectionView.overrides.put(override.mediaTrackGroup, override);
            }
        }
        trackSelectionView.isDisabled = parameters.disabledTrackTypes.contains(C.TRACK_TYPE_VIDEO);
        trackSelectionView.updateViews();
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.player_quality)
                .setView(trackSelectionView)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The parameters are read again at click time, so changes to other track types
                    // made while the dialog was open survive. Every video override is cleared
                    // first, so an empty map from the view leaves video with none.
                    TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon()
                            .clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                            .setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, trackSelectionView.getIsDisabled());
                    for (TrackSelectionOverride override : trackSelectionView.getOverrides().values()) {
                        builder.addOverride(override);
                    }
                    player.setTrackSelectionParameters(builder.build());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
