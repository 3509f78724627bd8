/*
 * Single-method callback that receives each event through onEvent.
 */
package unnamed;

public interface Listener {
    void onEvent(Event event);
}
