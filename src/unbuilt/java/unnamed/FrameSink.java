/*
 * Receives a frame buffer with its presentation time, remaining-frame count and MediaFormat.
 */
package unnamed;

import android.media.MediaFormat;

public interface FrameSink {
    public void onFrame(long presentationTimeUs, long remainingFrames, FrameBuffer planes, MediaFormat mediaFormat);
}
