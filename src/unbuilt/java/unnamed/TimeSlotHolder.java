/*
 * Disposable holder of indexed timestamps. By default it is empty, reads zero, and ignores events
 * and writes.
 */
package unnamed;

public interface TimeSlotHolder {
    void dispose();

    default void onEvent(DispatchingFunction dispatchingFunction) {
    }

    default int size() {
        return 0;
    }

    default long getTimestamp(int i) {
        return 0L;
    }

    default void setTimestamp(int i, long j) {
    }
}
