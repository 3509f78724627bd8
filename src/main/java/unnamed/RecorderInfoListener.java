/*
 * Passes MediaRecorder info events to its RecorderHolder. Only the max-duration and max-filesize
 * notices stop the recording, and every other code is ignored. Because stopRecording checks for
 * null, a later manual stop does nothing.
 */
package unnamed;

import android.media.MediaRecorder;

/** The voice recorder's notices: one that has reached its length or size limit stops. Written from its caller. */
public final class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    public final RecorderHolder holder;

    public RecorderInfoListener(RecorderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onInfo(MediaRecorder recorder, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            holder.stopRecording();
        }
    }
}
