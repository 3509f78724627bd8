/*
 * Holds the state shared between the chat fragment and the recorder callbacks. Callers set
 * recorder and outputPath, and stopRecording tears the recorder down. The field is cleared before
 * stop is called, so a second call returns early, for example when both RecorderInfoListener and
 * the button stop it.
 */
package unnamed;

import android.content.Context;
import android.media.MediaRecorder;

import live.bodygram.android.view.direct.messaging.MessagingFragment;

/**
 * The chat's voice recorder: the MediaRecorder that the record button starts
 * (MessagingFragment.startRecorder) and the file it writes. Written from its callers.
 */
public final class RecorderHolder {
    public final Context context;
    /** The chat, which sends the file once the recording stops. */
    public final MessagingFragment listener;
    public MediaRecorder recorder;
    public String outputPath;

    public RecorderHolder(Context context, MessagingFragment listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The recording ends and its file is the one to send (the chat's pendingTitle); a recorder that
     * got no sound fails to stop and leaves nothing to send. Nothing happens when none records.
     */
    public void stopRecording() {
        MediaRecorder recorder = this.recorder;
        if (recorder == null) {
            return;
        }
        this.recorder = null;
        try {
            recorder.stop();
            listener.pendingTitle = outputPath;
        } catch (RuntimeException e) {
            listener.pendingTitle = null;
        }
        // release runs whether or not stop succeeded, so the recorder is freed in both cases.
        recorder.release();
    }
}
