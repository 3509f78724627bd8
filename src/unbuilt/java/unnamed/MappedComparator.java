/*
 * Orders objects by passing each through a key function and comparing the results with another
 * ordering. Equality, hash code and text are all built from that pair, so two instances with equal
 * function and ordering behave the same.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class MappedComparator extends Ordering implements Serializable {
    public final Observer keyFunction;
    public final Ordering keyComparator;

    public MappedComparator(Observer keyFunction, Ordering keyComparator) {
        super(0);
        this.keyFunction = keyFunction;
        this.keyComparator = keyComparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        // The function runs once per argument on every comparison, and its results are not cached.
        return this.keyComparator.compare(this.keyFunction.apply(left), this.keyFunction.apply(right));
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof MappedComparator)) {
            return false;
        } else {
            MappedComparator that = (MappedComparator)object;
            return this.keyFunction.equals(that.keyFunction) && this.keyComparator.equals(that.keyComparator);
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.keyFunction, this.keyComparator});
    }

    @Override
    public final String toString() {
        // An ordering that prints as "X" with a function that prints as "f" gives
        // "X.onResultOf(f)".
        return this.keyComparator + ".onResultOf(" + this.keyFunction + ")";
    }
}
