/*
 * Callback that receives a time value together with a Sample for each event.
 */
package unnamed;

public interface TimeListener {
    void onEvent(long time, Sample sample);
}
