/*
 * Chooses between a standalone clock and a clock supplied by an enabled renderer for playback
 * position, ended state and playback parameters. The fields are typed Object and cast at each use,
 * so which constructor ran decides what they hold. The first constructor builds a StandaloneClock
 * and sets useStandaloneClock. The second stores the application context, a holder and
 * ClockProvider.DEFAULT. Parameter changes go to the renderer clock first, and the value it
 * reports back is what the standalone clock receives, which keeps the two aligned.
 */
package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlaybackException;

public final class RendererClockSelector implements PlaybackClock {
    public Object rendererMediaClock;
    public final Object standaloneClock;
    public final Object rendererClockOwner;
    public Object playbackParameters;
    public boolean usingRendererClock;
    public boolean useStandaloneClock;

    public RendererClockSelector(OutputFormatListener audioRendererEventListenerDispatcher, ClockProvider clockProvider) {
        this.rendererClockOwner = audioRendererEventListenerDispatcher;
        this.standaloneClock = new StandaloneClock(clockProvider);
        this.useStandaloneClock = true;
    }

    public RendererClockSelector(Context context, ContextHolder applicationState) {
        this.standaloneClock = context.getApplicationContext();
        this.rendererClockOwner = applicationState;
        this.rendererMediaClock = ClockProvider.DEFAULT;
    }

    @Override
    public void setPlaybackParameters(PlaybackSettings playbackParameters) {
        PlaybackClock mediaClock = (PlaybackClock) this.rendererMediaClock;
        if (mediaClock != null) {
            mediaClock.setPlaybackParameters(playbackParameters);
            // Reading back forwards whatever the renderer clock now reports, not the original
            // request.
            playbackParameters = ((PlaybackClock) this.rendererMediaClock).getPlaybackParameters();
        }
        ((StandaloneClock) this.standaloneClock).setPlaybackParameters(playbackParameters);
    }

    @Override
    public long getPositionUs() {
        // While useStandaloneClock is set, position comes from the standalone clock; otherwise the
        // renderer clock must be non-null, or getClass throws.
        if (this.useStandaloneClock) {
            return ((StandaloneClock) this.standaloneClock).getPositionUs();
        }
        PlaybackClock mediaClock = (PlaybackClock) this.rendererMediaClock;
        mediaClock.getClass();
        return mediaClock.getPositionUs();
    }

    @Override
    public boolean isEnded() {
        boolean z;
        if (this.useStandaloneClock) {
            StandaloneClock standaloneClock = (StandaloneClock) this.standaloneClock;
            standaloneClock.getClass();
            // The standalone clock never reports ended; getClass here only null-checks it.
            z = false;
        } else {
            PlaybackClock mediaClock = (PlaybackClock) this.rendererMediaClock;
            mediaClock.getClass();
            z = mediaClock.isEnded();
        }
        return z;
    }

    public void onRendererEnabled(ClockedRenderer audioRenderer) {
        PlaybackClock mediaClock = audioRenderer.getMediaClock();
        // A renderer with no clock, or one that brings the clock already held, changes nothing; a
        // second, different clock throws.
        if (mediaClock != null && mediaClock != ((PlaybackClock) this.rendererMediaClock)) {
            if ((PlaybackClock) this.rendererMediaClock != null) {
                // The checked ExoPlaybackException escapes undeclared through sneakyThrow.
                throw sneakyThrow(new ExoPlaybackException(2, new IllegalStateException("Multiple renderer media clocks enabled."), 1000));
            }
            this.rendererMediaClock = mediaClock;
            // The renderer itself is kept in the playbackParameters field.
            this.playbackParameters = audioRenderer;
            MediaClockListener mediaClockListener = (MediaClockListener) mediaClock;
            // The newly adopted clock starts from the standalone clock's current settings.
            mediaClockListener.setPlaybackParameters((PlaybackSettings) ((StandaloneClock) this.standaloneClock).playbackParameters);
        }
    }

    @Override
    public PlaybackSettings getPlaybackParameters() {
        PlaybackClock mediaClock = (PlaybackClock) this.rendererMediaClock;
        // While a renderer clock is held it is the source of the settings; otherwise the
        // standalone clock's stored value is returned.
        if (mediaClock != null) {
            return mediaClock.getPlaybackParameters();
        }
        return (PlaybackSettings) ((StandaloneClock) this.standaloneClock).playbackParameters;
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged
        // and no RuntimeException is ever returned; the throw at the call site only satisfies flow
        // analysis.
        throw (T) thrown;
    }
}
