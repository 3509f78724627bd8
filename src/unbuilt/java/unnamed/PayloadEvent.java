/*
 * Immutable value that pairs a non-null payload with a priority. Equality and the hash both use
 * the two fields.
 */
package unnamed;

public final class PayloadEvent {
    public final Priority priority;
    public final Object payload;

    public PayloadEvent(Object payload, Priority priority) {
        if (payload == null) {
            // A null payload is reported first, and the constructor then throws a
            // NullPointerException, so no instance ever holds a null payload.
            ErrorReporter.reportNull("Null payload");
            throw null;
        } else {
            this.payload = payload;
            this.priority = priority;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof PayloadEvent) {
                PayloadEvent other = (PayloadEvent) o;
                return this.payload.equals(other.payload) && this.priority.equals(other.priority);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The constant 1000003 * 1000003 wraps in int arithmetic but is fixed. It is XORed with
        // the payload hash, multiplied again and XORed with the priority hash, so equal events
        // hash alike.
        return ((1000003 * 1000003 ^ this.payload.hashCode()) * 1000003 ^ this.priority.hashCode());
    }

    @Override
    public final String toString() {
        return "Event{code=null, payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
