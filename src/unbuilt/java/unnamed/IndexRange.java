/*
 * Describes a run of items from a page source by start index and item count.
 */
package unnamed;

public final class IndexRange {

    public final int startIndex;
    public final int size;
    public final PageSource source;

    public IndexRange(int i, int size, PageSource pageSource) {
        this.startIndex = i;
        this.size = size;
        this.source = pageSource;
        // The checks run after the fields are assigned. A negative start or a size of zero or less
        // reaches Preconditions.fail.
        if (i < 0) {
            Preconditions.fail("startIndex should be >= 0");
        }
        if (!(size > 0)) {
            Preconditions.fail("size should be > 0");
        }
    }
}
