/*
 * Mutable, serializable box for one long; its string form is the bare number.
 */
package unnamed;

import java.io.Serializable;

public final class LongWrapper implements Serializable {
    public long value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
