/*
 * Receives frame-rendered callbacks from a codec adapter and applies them to a video renderer. The
 * constructor builds a Handler whose callback is this object and registers it with the adapter, so
 * each notification arrives as a message with what 0 and the presentation time split across arg1
 * and arg2. handleMessage rebuilds that time, and handleFrameRendered then updates the renderer's
 * size, counters, playback state and first-frame flag, or marks end of stream.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;

import androidx.media3.exoplayer.ExoPlaybackException;

public final class FrameRenderedHandler implements Handler.Callback {
    public final VideoRenderer renderer;
    public final Handler handler;

    public FrameRenderedHandler(VideoRenderer videoRenderer, MediaCodecAdapter mediaCodecAdapter) {
        renderer = videoRenderer;
        // The handler must exist before the adapter registration on the next line, because the
        // adapter is given both this listener and the handler to post on.
        handler = Strings.createHandler(this);
        mediaCodecAdapter.setOnFrameRenderedListener(this, handler);
    }

    public final void handleFrameRendered(long renderedPresentationTimeUs) {
        VideoRenderer videoRenderer = renderer;
        ToolbarBinding toolbarBinding = videoRenderer.toolbarBinding;
        // Stale callbacks are dropped. A frame is handled only while this object is still the
        // renderer's current handler and the codec is still present.
        if (this == videoRenderer.frameRenderedHandler && videoRenderer.codec != null) {
            // Long.MAX_VALUE is the end-of-stream marker; it only sets pendingEndOfStream and
            // skips all per-frame work.
            if (renderedPresentationTimeUs != Long.MAX_VALUE) {
                try {
                    videoRenderer.updateStreamTime(renderedPresentationTimeUs);
                    VideoSize videoSize = videoRenderer.videoSize;
                    // Listeners are notified only for a known size that differs from the last one
                    // reported, so repeated frames of the same size notify once.
                    if (!videoSize.equals(VideoSize.UNKNOWN) && !videoSize.equals(videoRenderer.lastVideoSize)) {
                        videoRenderer.lastVideoSize = videoSize;
                        toolbarBinding.notifyVideoSizeChanged(videoSize);
                    }
                    videoRenderer.counters.renderedOutputBufferCount++;
                    ContextHolder contextHolder = videoRenderer.playbackState;
                    boolean stateChanged = false;
                    // stateChanged records whether the state was something other than 3 before it
                    // is forced to 3; only that transition leads to the surface notification
                    // below.
                    if (contextHolder.state != 3) {
                        stateChanged = true;
                    }
                    contextHolder.state = 3;
                    contextHolder.clock.getClass();
                    // The timestamp comes from elapsedRealtime in milliseconds and is stored in
                    // microseconds.
                    contextHolder.lastFrameTimeUs = Strings.msToUs(SystemClock.elapsedRealtime());
                    if (stateChanged) {
                        Surface surface = videoRenderer.surface;
                        if (surface != null) {
                            Handler handler2 = (Handler) toolbarBinding.eventHandler;
                            if (handler2 != null) {
                                long renderTimeMs = SystemClock.elapsedRealtime();
                                // The surface event is posted to run later on the event handler.
                                // renderedFirstFrame is set even when no event handler exists.
                                handler2.post(new SurfaceRenderedRunnable(toolbarBinding, surface, renderTimeMs));
                            }
                            videoRenderer.renderedFirstFrame = true;
                        }
                    }
                    videoRenderer.onProcessedOutputBuffer(renderedPresentationTimeUs);
                } catch (ExoPlaybackException e) {
                    // The playback error is stored on the renderer instead of being thrown out of
                    // the handler callback.
                    videoRenderer.playbackError = e;
                }
            } else {
                videoRenderer.pendingEndOfStream = true;
            }
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what != 0) {
            // Returning false lets the Handler's own handleMessage process any other message type.
            return false;
        }
        int high = message.arg1;
        int low = message.arg2;
        String tag = Strings.TAG;
        // Joins arg1 as the high 32 bits and arg2 as the low 32 bits. Masking stops sign
        // extension: with arg1 0 and arg2 -1 the time is 4294967295, not -1.
        handleFrameRendered((((long) low) & 4294967295L) | ((((long) high) & 4294967295L) << 32));
        return true;
    }
}
