/*
 * Callback contract for playback start, stop and release events.
 */
package unnamed;

public interface PlaybackStateListener {

    void onStart();

    void onStop();

    void onRelease();
}
