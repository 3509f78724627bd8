/*
 * Immutable tagged span from start to end with an attached item. The constructor rejects reversed
 * bounds, copy derives a variant of an existing range, and equality and hashing cover item, start,
 * end and tag.
 */
package unnamed;

public final class Range {

    public final Object item;
    public final int start;
    public final int end;
    public final String tag;

    public Range(String tag, int start, int end, Object item) {
        this.item = item;
        this.start = start;
        this.end = end;
        this.tag = tag;
        // Equal bounds are accepted, so Range("t", 3, 3, x) is an empty span. Only start > end,
        // such as 5 and 2, reaches Errors.illegalArgument.
        if (start <= end) {
            return;
        }
        Errors.illegalArgument("Reversed range is not supported");
    }

    public static Range copy(Range range, RangeItem newItem, int newEnd, int mask) {
        // Bit 1 of mask keeps the old item and bit 4 keeps the old end; otherwise newItem or
        // newEnd is used. start and tag always come from range, so mask 5 yields a range equal to
        // the original.
        Object item = (mask & 1) != 0 ? range.item : newItem;
        int start = range.start;
        int end = (mask & 4) != 0 ? range.end : newEnd;
        String str = range.tag;
        range.getClass();
        return new Range(str, start, end, item);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Range)) {
            return false;
        }
        Range range = (Range) other;
        if (!EqualityChecks.areEqual(this.item, range.item)) {
            return false;
        }
        if (this.start != range.start) {
            return false;
        }
        if (this.end != range.end) {
            return false;
        }
        return EqualityChecks.areEqual(this.tag, range.tag);
    }

    public final int hashCode() {
        Object obj = this.item;
        // tag is dereferenced here, so it must not be null; the three-argument constructor
        // supplies an empty tag.
        return this.tag.hashCode() + PartIdFormatter.combineHash(this.end, PartIdFormatter.combineHash(this.start, (obj == null ? 0 : obj.hashCode()) * 31, 31), 31);
    }

    public final String toString() {
        return MessageBuilder.finish(new StringBuilder("Range(item=").append(this.item).append(", start=").append(this.start).append(", end=").append(this.end).append(", tag="), this.tag, ')');
    }

    public Range(int i, int i2, Object obj) {
        this("", i, i2, obj);
    }
}
