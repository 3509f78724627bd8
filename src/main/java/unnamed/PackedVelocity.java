/*
 * Stores a two-dimensional velocity as one long, with x's float bits in the high 32 bits and y's
 * in the low 32. Static helpers pack, unpack, add and subtract these longs component by component,
 * while the wrapper class compares and hashes only the raw long and prints it as pixels per
 * second.
 */
package unnamed;

public final class PackedVelocity {

    public final long packed;

    public PackedVelocity(long j) {
        this.packed = j;
    }

    public static long pack(long j, float x, float y, int i) {
        // Bit 1 of i replaces the x argument with j's x, and bit 2 does the same for y, so pack(j,
        // 5f, 7f, 1) keeps j's x and sets y to 7.
        if ((i & 1) != 0) {
            x = Float.intBitsToFloat((int) (j >> 32));
        }
        if ((i & 2) != 0) {
            y = Float.intBitsToFloat((int) (j & 0xffffffffL));
        }
        // Masking y's bits with 0xffffffffL stops the sign extension of a negative int from
        // overwriting x in the high half.
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }

    public static final float getX(long j) {
        return Float.intBitsToFloat((int) (j >> 32));
    }

    public static final float getY(long j) {
        return Float.intBitsToFloat((int) (j & 0xffffffffL));
    }

    public static final long minus(long a, long b) {
        float x = getX(a) - getX(b);
        float y = getY(a) - getY(b);
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }

    public static final long plus(long a, long b) {
        float x = getX(b) + getX(a);
        float y = getY(b) + getY(a);
        return (Float.floatToRawIntBits(y) & 0xffffffffL) | ((long) Float.floatToRawIntBits(x) << 32);
    }

    public static String toPixelString(long j) {
        return "(" + getX(j) + ", " + getY(j) + ") px/sec";
    }

    @Override
    public final boolean equals(Object other) {
        // Because raw bits are compared, a component of 0.0 and one of -0.0 make two values
        // unequal.
        if (other instanceof PackedVelocity && this.packed == ((PackedVelocity) other).packed) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packed);
    }

    @Override
    public final String toString() {
        return toPixelString(this.packed);
    }
}
