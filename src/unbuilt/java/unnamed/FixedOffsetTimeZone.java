/*
 * A time zone whose offset never changes: the offset queries ignore the instant passed, getNameKey
 * always returns the stored name, and both transition queries return the instant they were given.
 * Equality and hashing both rest on the id and the two stored offsets, so the display name takes
 * no part in either.
 */
package unnamed;

public final class FixedOffsetTimeZone extends DateTimeZone {
    public final String zoneName;
    public final int standardOffset;
    public final int daylightOffset;

    public FixedOffsetTimeZone(int standardOffset, int daylightOffset, String id, String zoneName) {
        super(id);
        this.zoneName = zoneName;
        this.standardOffset = standardOffset;
        this.daylightOffset = daylightOffset;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FixedOffsetTimeZone) {
            FixedOffsetTimeZone fixedOffsetTimeZone = (FixedOffsetTimeZone) obj;
            if (id.equals(fixedOffsetTimeZone.id) && this.daylightOffset == fixedOffsetTimeZone.daylightOffset && this.standardOffset == fixedOffsetTimeZone.standardOffset) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String getNameKey(long j) {
        return this.zoneName;
    }

    @Override
    public final int getOffset(long j) {
        return this.standardOffset;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields equals compares, so equal zones get equal hashes; for
        // offsets 3600000 and 0 and an id hash h this gives 111600000 + h.
        return (this.standardOffset * 31) + (this.daylightOffset * 37) + id.hashCode();
    }

    @Override
    public final int getOffsetFromLocal(long j) {
        return this.standardOffset;
    }

    @Override
    public final int getStandardOffset(long j) {
        return this.daylightOffset;
    }

    @Override
    public final boolean isFixed() {
        return true;
    }

    @Override
    public final long nextTransition(long j) {
        // Returning j itself means the result never moves past the given instant, so a caller
        // stepping through transitions makes no progress.
        return j;
    }

    @Override
    public final long previousTransition(long j) {
        return j;
    }
}
