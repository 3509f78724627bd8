/*
 * Implements FrameSink by passing frames straight to an output Surface through the ContextHolder
 * renderer and a FrameTimingController, with no effects stage: setEffects, releaseEffects and
 * setPendingInputOffset throw UnsupportedOperationException. queueFrame records format and
 * stream-offset changes; queueInputFrame appends each frame's timestamp to the controller's
 * presentation-time ring buffer and its handler to pendingFrames; render hands timing to the
 * controller. The controller's latest, final and last-rendered input times are shared by
 * queueInputFrame, endStream, resetBuffers and isReady.
 */
package unnamed;

import android.view.Surface;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.video.VideoSink$VideoSinkException;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Executor;

public final class SurfaceVideoSink implements FrameSink {
    public final FrameTimingController timingController;
    public final ArrayDeque pendingFrames;
    public final ContextHolder renderer;
    public Surface surface;
    public FrameSinkListener sinkListener;
    public VideoFormat videoFrameFormat;
    /**
     * Starts at the same sentinel used for unset times, so the first real offset counts as a
     * change.
     */
    public long lastStreamOffset;
    public FrameOutputListener outputListener;
    /**
     * Runs the per-frame task posted by queueInputFrame; setOutputListener replaces it with
     * InlineExecutor.
     */
    public Executor listenerExecutor;

    public SurfaceVideoSink(ContextHolder contextHolder, ClockProvider clockProvider) {
        this.renderer = contextHolder;
        contextHolder.clock = clockProvider;
        this.timingController = new FrameTimingController(new SinkRenderCallback(this), contextHolder);
        this.pendingFrames = new ArrayDeque();
        VideoFormatBuilder formatBuilder = new VideoFormatBuilder();
        this.videoFrameFormat = new VideoFormat(formatBuilder);
        this.lastStreamOffset = -9223372036854775807L;
        this.outputListener = FrameOutputListener.NO_OP;
        this.listenerExecutor = new ExecutorSwitch(1);
        this.sinkListener = new DefaultSinkListener();
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final boolean isReady() {
        // True only after endStream has fixed the final input time and the controller has rendered
        // up to it. queueInputFrame resets the final time, so readiness is lost when more input
        // arrives.
        FrameTimingController controller = this.timingController;
        long finalInputTime = controller.finalInputTimeUs;
        return finalInputTime != -9223372036854775807L && controller.lastRenderedTimeUs == finalInputTime;
    }

    @Override
    public final Surface getSurface() {
        // Fails the null check until setOutputSurface has been called, and again after
        // clearSurface.
        Surface surface = this.surface;
        StateChecks.checkNotNull(surface);
        return surface;
    }

    @Override
    public final void play() {
        this.renderer.start();
    }

    @Override
    public final void pause() {
        this.renderer.stop();
    }

    @Override
    public final void queueFrame(VideoFormat format, long offset, int i, List list) {
        StateChecks.checkArgument(list.isEmpty());
        int width = format.width;
        int height = format.height;
        VideoFormat currentFormat = this.videoFrameFormat;
        int currentWidth = currentFormat.width;
        FrameTimingController controller = this.timingController;
        // A size change is keyed at latestInputTimeUs + 1 so it follows the frames already queued:
        // with the latest input at 40000 it is keyed 40001, and with no input yet it is keyed 0.
        if (width != currentWidth || height != currentFormat.height) {
            TimestampedQueue sizeChanges = controller.videoSizeChanges;
            long latestInputTime = controller.latestInputTimeUs;
            sizeChanges.add(latestInputTime == -9223372036854775807L ? 0L : latestInputTime + 1, new FrameSize(width, height));
        }
        float frameRate = format.frameRate;
        // The renderer is told the frame rate only when it differs from the previous format's.
        if (frameRate != this.videoFrameFormat.frameRate) {
            this.renderer.setFrameRate(frameRate);
        }
        this.videoFrameFormat = format;
        if (offset != this.lastStreamOffset) {
            // With no presentation times pending, the new offset applies at once and the release
            // control is told of the stream change. Otherwise it waits in streamOffsets, keyed
            // after the latest queued input, or at a fixed negative key when none has been queued.
            if (controller.presentationTimes.size == 0) {
                controller.releaseControl.onStreamChanged(i);
                controller.streamOffsetUs = offset;
            } else {
                TimestampedQueue streamOffsets = controller.streamOffsets;
                long latestInputTime = controller.latestInputTimeUs;
                streamOffsets.add(latestInputTime == -9223372036854775807L ? -4611686018427387904L : latestInputTime + 1, offset);
            }
            this.lastStreamOffset = offset;
        }
    }

    @Override
    public final void setPendingInputOffset(long j) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void endStream() {
        FrameTimingController controller = this.timingController;
        // With no input ever queued, both times become Long.MIN_VALUE, so the final time equals
        // the last-rendered time and isReady turns true at once.
        if (controller.latestInputTimeUs == -9223372036854775807L) {
            controller.latestInputTimeUs = Long.MIN_VALUE;
            controller.lastRenderedTimeUs = Long.MIN_VALUE;
        }
        controller.finalInputTimeUs = controller.latestInputTimeUs;
    }

    @Override
    public final void setScalingMode(int i) {
        FrameReleaseHelper releaseHelper = this.renderer.releaseHelper;
        if (releaseHelper.scalingMode == i) {
            return;
        }
        releaseHelper.scalingMode = i;
        releaseHelper.update(true);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final void setPlaybackSpeed(float f) {
        this.renderer.setPlaybackSpeed(f);
    }

    @Override
    public final void clearSurface() {
        this.surface = null;
        this.renderer.setOutputSurface(null);
    }

    @Override
    public final void setOutputListener(RendererOutputListener listener) {
        this.outputListener = listener;
        this.listenerExecutor = InlineExecutor.INSTANCE;
    }

    @Override
    public final boolean queueInputFrame(long timeUs, FrameHandler frameHandler) {
        this.pendingFrames.add(frameHandler);
        FrameTimingController controller = this.timingController;
        LongRingBuffer buffer = controller.presentationTimes;
        int size = buffer.size;
        long[] elements = (long[]) buffer.elements;
        // Double the ring buffer once it is full
        if (size == elements.length) {
            // Capacity doubles, for example from 4 to 8. A negative result means the shift
            // overflowed, and throwOverflow is called before returning false.
            int newCapacity = elements.length << 1;
            if (newCapacity < 0) {
                ThrowHelpers.throwOverflow();
                return false;
            }
            long[] grown = new long[newCapacity];
            int length = elements.length;
            int head = buffer.head;
            // The wrapped contents are unrolled oldest first: with capacity 4 and head 2, elements
            // 2 and 3 go to indexes 0 and 1, then elements 0 and 1 go to 2 and 3, leaving head 0
            // and tail size - 1.
            int headCount = length - head;
            System.arraycopy(elements, head, grown, 0, headCount);
            System.arraycopy((long[]) buffer.elements, 0, grown, headCount, head);
            buffer.head = 0;
            buffer.tail = buffer.size - 1;
            buffer.elements = grown;
            buffer.mask = newCapacity - 1;
        }
        // Masking with capacity - 1 wraps the append around the power-of-two array; after the
        // growth above, the new value lands at index 4.
        int tail = (buffer.tail + 1) & buffer.mask;
        buffer.tail = tail;
        ((long[]) buffer.elements)[tail] = timeUs;
        buffer.size++;
        controller.latestInputTimeUs = timeUs;
        // Any new input undoes the end of stream marked by endStream.
        controller.finalInputTimeUs = -9223372036854775807L;
        this.listenerExecutor.execute(new IndexedTask(this, 15));
        return true;
    }

    @Override
    public final boolean supportsFormat(VideoFormat format) {
        return true;
    }

    @Override
    public final void resetBuffers(boolean z) {
        // With z set, the renderer's frame counters and timing marks are also reset, and
        // firstFrameState is capped at 1: 3 becomes 1, while 0 stays 0.
        if (z) {
            ContextHolder contextHolder = this.renderer;
            FrameReleaseHelper releaseHelper = contextHolder.releaseHelper;
            releaseHelper.frameIndex = 0L;
            releaseHelper.lastAdjustedFrameIndex = -1L;
            releaseHelper.pendingLastAdjustedFrameIndex = -1L;
            contextHolder.lastReleaseTimeUs = -9223372036854775807L;
            contextHolder.initialPositionUs = -9223372036854775807L;
            contextHolder.firstFrameState = Math.min(contextHolder.firstFrameState, 1);
            contextHolder.joiningDeadlineMs = -9223372036854775807L;
        }
        FrameTimingController controller = this.timingController;
        TimestampedQueue sizeChanges = controller.videoSizeChanges;
        LongRingBuffer presentationTimes = controller.presentationTimes;
        // Setting head, tail and size empties the ring buffer without clearing the array; tail -1
        // makes the next append land at index 0.
        presentationTimes.head = 0;
        presentationTimes.tail = -1;
        presentationTimes.size = 0;
        controller.latestInputTimeUs = -9223372036854775807L;
        controller.lastRenderedTimeUs = -9223372036854775807L;
        controller.finalInputTimeUs = -9223372036854775807L;
        TimestampedQueue streamOffsets = controller.streamOffsets;
        // Keep only the most recent pending stream offset
        if (streamOffsets.size() > 0) {
            StateChecks.checkState(streamOffsets.size() > 0);
            while (streamOffsets.size() > 1) {
                streamOffsets.pollFirst();
            }
            // The kept offset becomes streamOffsetUs directly, because no queued frame remains to
            // reach its key.
            Long streamOffset = (Long) streamOffsets.pollFirst();
            controller.streamOffsetUs = streamOffset;
        }
        // Keep only the most recent pending size change, re-queued at time zero
        if (sizeChanges.size() > 0) {
            StateChecks.checkState(sizeChanges.size() > 0);
            while (sizeChanges.size() > 1) {
                sizeChanges.pollFirst();
            }
            FrameSize frameSize = (FrameSize) sizeChanges.pollFirst();
            sizeChanges.add(0L, frameSize);
        }
        this.pendingFrames.clear();
    }

    @Override
    public final void setEffects(List list) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void render(long j, long j2) throws VideoSink$VideoSinkException {
        try {
            this.timingController.render(j, j2);
        } catch (ExoPlaybackException e) {
            // Playback errors from the controller are rethrown tagged with the current frame
            // format.
            throw new VideoSink$VideoSinkException(e, this.videoFrameFormat);
        }
    }

    @Override
    public final void setPlaying(boolean z) {
        this.renderer.setPlaying(z);
    }

    @Override
    public final boolean canAcceptFrame(boolean z) {
        return this.renderer.isReady(z);
    }

    @Override
    public final void setSinkListener(FrameSinkListener listener) {
        this.sinkListener = listener;
    }

    @Override
    public final void releaseEffects() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setOutputSurface(Surface surface, SurfaceSize surfaceSize) {
        this.surface = surface;
        this.renderer.setOutputSurface(surface);
    }

    @Override
    public final void enableRendering() {
        ContextHolder contextHolder = this.renderer;
        // Only moves firstFrameState from 0 to 1; any later state is left as it is.
        if (contextHolder.firstFrameState == 0) {
            contextHolder.firstFrameState = 1;
        }
    }
}
