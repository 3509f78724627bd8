/*
 * Forwards AudioTrack stream events to the playback controller held by a ReportModule. Each
 * callback first checks that the reporting track equals the controller's current audioTrack, and
 * ignores events from any other track. Data requests and teardown both drive the frame callback of
 * the controller's clock listener. The end of presentation only sets a flag on the controller.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioStreamEventCallback extends AudioTrack.StreamEventCallback {
    /**
     * Its playback field must hold a PlaybackController, because every callback casts it without a
     * check.
     */
    public final ReportModule owner;

    public AudioStreamEventCallback(final ReportModule rm) {
        super();
        this.owner = rm;
    }

    @Override
    public void onDataRequest(final AudioTrack audioTrack, final int size) {
        if (!audioTrack.equals(((PlaybackController) this.owner.playback).audioTrack)) {
            return;
        }

        final PlaybackController playbackController;
        playbackController = (PlaybackController) this.owner.playback;
        TopicSubscriber topicSubscriber = playbackController.topicSubscriber;
        if (topicSubscriber != null) {
            // Frames are signalled only while a subscriber is attached and the controller has
            // started. The subscriber's listener must be a MediaClockListener, or the cast throws
            // ClassCastException.
            if (playbackController.started) {
                MediaClockListener mediaClockListener = (MediaClockListener) topicSubscriber.listener;
                FrameCallback frameCallback = mediaClockListener.frameCallback;

                if (frameCallback != null) {
                    frameCallback.onFrame();
                }
            }
        }

        return;
    }

    @Override
    public void onPresentationEnded(final AudioTrack audioTrack) {
        if (!audioTrack.equals(((PlaybackController) this.owner.playback).audioTrack)) {
            return;
        }

        final PlaybackController playbackController;
        playbackController = (PlaybackController)((PlaybackController) this.owner.playback);
        // Only the flag is set here; no frame callback fires on this path.
        playbackController.presentationEnded = true;
        return;
    }

    @Override
    public void onTearDown(final AudioTrack audioTrack) {
        if (!audioTrack.equals(((PlaybackController) this.owner.playback).audioTrack)) {
            return;
        }

        final PlaybackController playbackController;
        playbackController = (PlaybackController)((PlaybackController) this.owner.playback);
        // Gives the same frame signal as onDataRequest, so tearing down the current track also
        // triggers the frame callback.
        TopicSubscriber topicSubscriber = playbackController.topicSubscriber;
        if (topicSubscriber != null) {
            if (playbackController.started) {
                MediaClockListener mediaClockListener = (MediaClockListener) topicSubscriber.listener;
                FrameCallback frameCallback = mediaClockListener.frameCallback;
                if (frameCallback != null) {
                    frameCallback.onFrame();
                }
            }
        }

        return;
    }
}
