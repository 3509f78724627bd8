/*
 * Immutable holder pairing a label with start and end positions stored as longs.
 */
package unnamed;

public final class TextRange {
    public final String label;
    public final long start;
    public final long end;

    public TextRange(long start, long end, String label) {
        this.label = label;
        this.start = start;
        this.end = end;
    }
}
