/*
 * Immutable time span in milliseconds with a speed divisor. The constructor passes start < end to
 * checkArgument before storing. Equality and hashing use all three fields.
 */
package unnamed;

import java.util.Locale;
import java.util.Objects;

public final class TimeSegment {
    public final long startTimeMs;
    public final long endTimeMs;
    public final int speedDivisor;

    public TimeSegment(long startTimeMs, long endTimeMs, int speedDivisor) {
        ViewUtilsBase.checkArgument(startTimeMs < endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.speedDivisor = speedDivisor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || TimeSegment.class != o.getClass()) {
            return false;
        }
        TimeSegment that = (TimeSegment) o;
        return startTimeMs == that.startTimeMs
                && endTimeMs == that.endTimeMs
                && this.speedDivisor == that.speedDivisor;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the three fields, so equal segments always give equal hashes.
        return Objects.hash(startTimeMs, endTimeMs, speedDivisor);
    }

    @Override
    public String toString() {
        String str = sr5.a;
        Locale locale = Locale.US;
        // begin gets the start time with the labels around it; the end time and the divisor are
        // appended after.
        StringBuilder sb = LogMessageBuilder.begin(
                this.startTimeMs,
                "Segment: startTimeMs=",
                ", endTimeMs=");
        sb.append(this.endTimeMs);
        sb.append(", speedDivisor=");
        sb.append(this.speedDivisor);
        return sb.toString();
    }
}
