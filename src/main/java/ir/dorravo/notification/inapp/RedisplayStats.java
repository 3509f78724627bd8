/*
 * Mutable display counters for one message, with a toString for logging.
 */
package ir.dorravo.notification.inapp;

public final class RedisplayStats {
    public long lastDisplayTime = -1;
    public int displayQuantity;
    /**
     * Starts at 1, while displayQuantity and displayDelay start at 0 and lastDisplayTime at -1.
     */
    public int displayLimit = 1;
    public long displayDelay;

    @Override
    public final String toString() {
        // The label reads OSInAppMessageDisplayStats, not this class's name.
        StringBuilder n = new StringBuilder("OSInAppMessageDisplayStats{lastDisplayTime=");
        n.append(this.lastDisplayTime);
        n.append(", displayQuantity=");
        n.append(this.displayQuantity);
        n.append(", displayLimit=");
        n.append(this.displayLimit);
        n.append(", displayDelay=");
        return n.append(this.displayDelay).append('}').toString();
    }
}
