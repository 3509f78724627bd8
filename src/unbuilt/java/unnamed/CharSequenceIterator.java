/*
 * Presents characters 0 to endIndex-1 of a CharSequence through the CharacterIterator API, with
 * endIndex supplied by the caller rather than taken from the sequence, and a single mutable index
 * as its only state.
 */
package unnamed;

import java.text.CharacterIterator;

public final class CharSequenceIterator implements CharacterIterator {
    public final CharSequence s;
    public int index = 0;
    public final int endIndex;

    public CharSequenceIterator(CharSequence charSequence, int endIndex_) {
        s = charSequence;
        endIndex = endIndex_;
    }

    @Override
    public final Object clone() {
        try {
            // CharacterIterator extends Cloneable, so super.clone succeeds and yields a shallow
            // copy that shares s and copies the current index.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    @Override
    public final char current() {
        return (index == endIndex) ? CharacterIterator.DONE : s.charAt(index);
    }

    @Override
    public final char first() {
        index = 0;
        return current();
    }

    @Override
    public final int getBeginIndex() {
        return 0;
    }

    @Override
    public final int getEndIndex() {
        return endIndex;
    }

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final char last() {
        // For an empty range index stays 0, which equals endIndex, so current returns DONE.
        index = (endIndex == 0) ? 0 : endIndex - 1;
        return current();
    }

    @Override
    public final char next() {
        index++;
        // Stepping past the end clamps index at endIndex instead of letting it keep growing.
        if (index >= endIndex) {
            index = endIndex;
            return DONE;
        } else {
            return current();
        }
    }

    @Override
    public final char previous() {
        if (index <= 0) {
            return DONE;
        } else {
            index--;
            return current();
        }
    }

    @Override
    public final char setIndex(int position) {
        // endIndex itself is accepted and places the iterator where current returns DONE; anything
        // outside 0..endIndex goes to ErrorReporter.
        if (position <= endIndex && position >= 0) {
            index = position;
            return current();
        } else {
            ErrorReporter.throwIllegalArgumentMessage("invalid position");
            return 0;
        }
    }
}
