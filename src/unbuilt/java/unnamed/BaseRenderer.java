/*
 * Shared base for media renderers. It holds the enabled sample stream, the stream's time offset
 * and the furthest reading position. enable installs a stream, its formats and its offset, then
 * calls onStreamChanged. readSource must come after enable, because it dereferences the stream; it
 * pulls buffers and formats with their times shifted by the stream offset. combineFlags and
 * supportsAdaptiveFormat build and test capability masks, and createRendererException wraps a
 * failure together with the format's support level.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlaybackException;

public abstract class BaseRenderer implements Renderer {
    public final int index;
    public final MultiRoleHelper formatHolder;
    /**
     * Guards createRendererException so that a supportsFormat call made while already building an
     * error does not query the format again.
     */
    public boolean isHandlingError;
    /**
     * Long.MIN_VALUE means no position yet or stream read to its end; otherwise it is the largest
     * shifted buffer time read so far.
     */
    public long readingPositionUs;
    public long lastStreamOffsetUs;
    public boolean streamIsFinal;
    /**
     * Added to every buffer timestamp and to every subsample offset that readSource passes on.
     */
    public long streamOffsetUs;
    public int trackType;
    public MediaPeriodId formatHolderFormat;
    public Format[] streamFormats;
    public ClockProvider clock;
    public RendererConfiguration configuration;
    public CapabilitiesListener capabilitiesListener;
    public final Object lock = new Object();
    public int renderState;
    public SampleStream stream;
    public PlayerId playerId;
    public Timeline timeline;

    public BaseRenderer(int index) {
        this.index = index;
        this.formatHolder = new MultiRoleHelper(11, false);
        this.readingPositionUs = Long.MIN_VALUE;
        this.timeline = Timeline.EMPTY;
    }

    public static int combineFlags(int formatSupport, int adaptiveSupport, int decoderSupport, int hardwareAccelerationSupport) {
        // Bit 0x80 is always set and the other parts are ORed in unchanged. For example, 4, 8, 0
        // and 0 give 0x8C.
        return formatSupport | adaptiveSupport | decoderSupport | 0x80 | hardwareAccelerationSupport;
    }

    public static boolean supportsAdaptiveFormat(int mask, boolean canAdapt) {
        // The low three bits hold the format support level. 4 always passes and 3 passes only when
        // canAdapt is true. For example, mask 0x8B has 3 in those bits, so the result equals
        // canAdapt.
        int formatSupport = mask & 7;
        return formatSupport == 4 || (canAdapt && formatSupport == 3);
    }

    public void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) {
    }

    public int getCapabilities() {
        return 0;
    }

    @Override
    public void handleMessage(int messageType, Object message) {
    }

    public final ExoPlaybackException createRendererException(Exception cause, Format format, boolean isRecoverable, int errorCode) {
        // Falls back to 4 when the format is missing or its support cannot be queried.
        int formatSupport = 4;
        // finally clears the guard even when supportsFormat throws, so the next error can query
        // again.
        if (format != null && !this.isHandlingError) {
            this.isHandlingError = true;
            try {
                int adaptiveSupport = supportsFormat(format) & 7;
                formatSupport = adaptiveSupport;
            } catch (ExoPlaybackException ignored) {
            } finally {
                this.isHandlingError = false;
            }
        }
        return new ExoPlaybackException(1, cause, errorCode, getName(), this.index, format, formatSupport, this.formatHolderFormat, isRecoverable);
    }

    public void onInit() {
    }

    public long getDurationToProgressUs(long positionUs, long elapsedRealtimeUs) {
        // Returns 1,000,000 us only in renderState 1 with the source or the renderer ready; every
        // other case gives 10,000 us.
        return (this.renderState == 1 && (isSourceReady() || isReady())) ? 1000000 : 10000;
    }

    public MediaClock getMediaClock() {
        return null;
    }

    public final boolean hasReadStreamToEnd() {
        // This is also true before the first enable, because the constructor starts the position
        // at Long.MIN_VALUE.
        return this.readingPositionUs == Long.MIN_VALUE;
    }

    public void onEnabled(boolean joining, boolean mayRenderStartOfStream) {
    }

    public void onStarted() {
    }

    public void onStopped() {
    }

    public void onUnused() {
    }

    public void reset() {
    }

    public void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs, MediaPeriodId mediaPeriodId) {
    }

    // -4: a buffer was read, -5: a format was read, -3: nothing was read.
    public final int readSource(MultiRoleHelper formatHolder, DecoderInputBuffer buffer, int readFlags) {
        SampleStream sampleStream = this.stream;
        // getClass() makes a missing stream fail right here with a NullPointerException.
        sampleStream.getClass();
        int result = sampleStream.readData(formatHolder, buffer, readFlags);
        if (result == -4) {
            // Flag 4 marks end of stream and moves the reading position to Long.MIN_VALUE. The
            // buffer is reported as read only when streamIsFinal is set; otherwise the call
            // returns -3.
            if (buffer.hasFlag(4)) {
                this.readingPositionUs = Long.MIN_VALUE;
                return this.streamIsFinal ? -4 : -3;
            }
            // Example: a buffer time of 2,000,000 with an offset of 500,000 becomes 2,500,000, and
            // readingPositionUs rises to it if it was lower.
            long bufferTimeUs = buffer.timeUs + this.streamOffsetUs;
            buffer.timeUs = bufferTimeUs;
            this.readingPositionUs = Math.max(this.readingPositionUs, bufferTimeUs);
        } else if (result == -5) {
            Format format = (Format) formatHolder.value;
            format.getClass();
            // Long.MAX_VALUE means there is no subsample offset, so the format is kept as is.
            // Otherwise a rebuilt copy with the offset shifted by streamOffsetUs replaces the
            // holder's value.
            if (format.subsampleOffsetUs != Long.MAX_VALUE) {
                FormatBuilder formatBuilder = format.buildUpon();
                formatBuilder.subsampleOffsetUs = format.subsampleOffsetUs + this.streamOffsetUs;
                formatHolder.value = new Format(formatBuilder);
            }
        }
        return result;
    }

    public final void enable(Format[] formats, SampleStream stream, long positionUs, long offsetUs, MediaPeriodId mediaPeriodId) {
        // A renderer whose stream is already marked final cannot be enabled again.
        LazyFactoryKt.checkState(!this.streamIsFinal);
        this.stream = stream;
        this.formatHolderFormat = mediaPeriodId;
        // Only a renderer with no reading position (a fresh one, or one read to the end) takes
        // positionUs; any other renderer keeps its earlier position.
        if (this.readingPositionUs == Long.MIN_VALUE) {
            this.readingPositionUs = positionUs;
        }
        this.streamFormats = formats;
        this.streamOffsetUs = offsetUs;
        // All fields are set before this hook runs, so subclasses see the new stream, formats and
        // offset.
        onStreamChanged(formats, positionUs, offsetUs, mediaPeriodId);
    }

    public abstract int supportsFormat(Format format) throws ExoPlaybackException;

    public abstract String getName();

    public abstract boolean isReady();

    public abstract boolean isSourceReady();

    public abstract void onDisabled();

    public abstract void onPositionReset(long positionUs, boolean joining);

    public abstract void render(long positionUs, long elapsedRealtimeUs);
}
