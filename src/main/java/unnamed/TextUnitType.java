/*
 * A value wrapper over one long. Equality and hashing use the raw long alone, and toString names
 * the value.
 */
package unnamed;

/**
 * Wraps a long whose value selects a text unit. Two instances are equal when their raw values
 * match exactly.
 */
public final class TextUnitType {

    public final long v;

    public TextUnitType(long v) {
        this.v = v;
    }

    /**
     * A plain comparison of two longs, used by toString.
     */
    public static final boolean isSame(long v, long compare) {
        return v == compare;
    }

    @Override
    public final boolean equals(Object obj) {
        // null and every other type are never equal to this.
        if (obj instanceof TextUnitType) {
            long otherV = ((TextUnitType) obj).v;
            return this.v == otherV;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the high and low halves, so equal values always hash equally. For
        // example, 1L << 32 hashes to 1.
        return Long.hashCode(this.v);
    }

    @Override
    public final String toString() {
        long v = this.v;
        // Only three raw values have names: 0 is Unspecified, 1L << 32 (4294967296) is Sp and 2L
        // << 32 (8589934592) is Em. Every other value prints as Invalid.
        if (isSame(v, 0L)) return "Unspecified";
        if (isSame(v, 4294967296L)) return "Sp";
        if (isSame(v, 8589934592L)) return "Em";
        return "Invalid";
    }
}
