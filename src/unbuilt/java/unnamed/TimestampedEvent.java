/*
 * BaseEvent that holds one immutable long time value, timeUs.
 */
package unnamed;

public final class TimestampedEvent extends BaseEvent {
    public final long timeUs;

    public TimestampedEvent(long timeUs) {
        this.timeUs = timeUs;
    }
}
