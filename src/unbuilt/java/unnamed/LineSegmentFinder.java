/*
 * Splits text into paragraphs separated by runs of '\n'. following moves an index forward past any
 * newlines and returns the range from there to the next paragraph end. preceding moves an index
 * back past newlines and returns the range from that paragraph's start up to it. Both return null
 * on empty text or when no non-newline character remains in the search direction.
 */
package unnamed;

public final class LineSegmentFinder extends TextSegmentIteratorBase {
    public static LineSegmentFinder instance;

    @Override
    public final int[] following(int current) {
        int length = getText().length();
        if (length > 0 && current < length) {
            if (current < 0) {
                current = 0;
            }
            // Skip line breaks that do not start a paragraph.
            for (; current < length && getText().charAt(current) == '\n' && (getText().charAt(current) == '\n' || current != 0 && getText().charAt(current - 1) != '\n'); current++) {}
            if (current < length) {
                int end;
                // For "ab\n\ncd", following(2) skips indices 2 and 3 and returns 4 to 6, while
                // following(1) returns 1 to 2.
                for (end = current + 1; end < length && !isParagraphEnd(end); end++) {}
                return getRange(current, end);
            }
        }
        return null;
    }

    @Override
    public final int[] preceding(int current) {
        int length = getText().length();
        if (length > 0 && current > 0) {
            if (current > length) {
                current = length;
            }
            // Skip line breaks that do not end a paragraph.
            for (; current > 0 && getText().charAt(current - 1) == '\n' && !isParagraphEnd(current); current--) {}
            if (current > 0) {
                int start;
                // On the same text, preceding(4) steps back to 2, then start walks down to 0,
                // giving 0 to 2.
                for (start = current - 1; start > 0 && (getText().charAt(start) == '\n' || start != 0 && getText().charAt(start - 1) != '\n'); start--) {}
                return getRange(start, current);
            }
        }
        return null;
    }

    // True when a paragraph ends right before the given index.
    public final boolean isParagraphEnd(int index) {
        return index > 0 && getText().charAt(index - 1) != '\n' && (index == getText().length() || getText().charAt(index) == '\n');
    }
}
