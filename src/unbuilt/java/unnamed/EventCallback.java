/*
 * Callback that receives a view event together with its arguments.
 */
package unnamed;

public interface EventCallback {
    void handleEvent(ViewEvent viewEvent, EventArgs eventArgs);
}
