/*
 * Callback contract for playback events: flushing, format changes that may throw ParserException,
 * seeking to a window position, track selection and muting.
 */
package unnamed;

import androidx.media3.common.ParserException;

public interface FrameListener {
    void flush();
    void handleFormat(Sample sample) throws ParserException;
    void onSeekPosition(int windowIndex, long positionUs);
    void onTrackSelected(TrackGroupInfo trackGroup, TrackSelectionInfo trackSelection);
    void setMuted(boolean muted);
}
