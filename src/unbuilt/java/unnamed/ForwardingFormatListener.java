/*
 * Forwards each frame callback to two listeners. The FrameSink gets onFrame, then the
 * OutputFormatListener gets the same timestamp, duration, buffer and format through
 * onFrameMetadata. Both targets are fixed at construction.
 */
package unnamed;

import android.media.MediaFormat;

public final class ForwardingFormatListener implements FrameSink {

    public final OutputFormatListener primaryListener;
    public final FrameSink secondaryListener;

    public ForwardingFormatListener(
            OutputFormatListener primaryListener,
            FrameSink secondaryListener) {
        this.primaryListener = primaryListener;
        this.secondaryListener = secondaryListener;
    }

    @Override
    public void onFrame(long presentationTimeUs, long frameDuration, TrackFormat
                                buffer,
                        MediaFormat format) {
        // The sink runs first, so if it throws, the metadata listener is not called for that
        // frame.
        secondaryListener.onFrame(presentationTimeUs, frameDuration, buffer, format);
        primaryListener.onFrameMetadata(presentationTimeUs, frameDuration, buffer, format);
    }
}
