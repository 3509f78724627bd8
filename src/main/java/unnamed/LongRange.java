/*
 * Holds immutable long start and end; nothing checks their order.
 */
package unnamed;

public final class LongRange {
    public final long end;
    public final long start;

    public LongRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
