/*
 * Receives scroll deltas and a signal when scrolling stops.
 */
package unnamed;

public interface ScrollCallback {
    void onScrolled(int scrollDelta);

    void onScrollStopped();
}
