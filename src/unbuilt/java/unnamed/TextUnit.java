/*
 * Immutable wrapper over a packed long holding a text size: the low 32 bits are a float's bits and
 * bits 32 to 39 pick a unit, shown as sp, em or unspecified.
 */
package unnamed;

public final class TextUnit {
    /**
     * Unit tags indexed by bits 32 to 39 of a packed value; describe reads index 0 as unspecified,
     * 1 as sp and 2 as em.
     */
    public static final TextUnitType[] units = new TextUnitType[]{new TextUnitType(0L), new TextUnitType(4294967296L), new TextUnitType(8589934592L)};
    public static final long Unspecified = RangeChecks.pack(0, Float.NaN);
    public final long packedValue;

    public TextUnit(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final boolean packedEquals(long value, long other) {
        return value == other;
    }

    public static String describe(long packed) {
        long unitOf = unitOf(packed);
        if (TextUnitType.isSame(unitOf, 0)) {
            return "Unspecified";
        }
        if (TextUnitType.isSame(unitOf, 4294967296L)) {
            // Example: unit index 1 with the float bits of 16.0 gives 16.0.sp.
            return floatValueOf(packed) + ".sp";
        }
        if (TextUnitType.isSame(unitOf, 8589934592L)) {
            return floatValueOf(packed) + ".em";
        }
        return "Invalid";
    }

    public static final float floatValueOf(long packed) {
        return Float.intBitsToFloat((int) (4294967295L & packed));
    }

    public static final long unitOf(long packed) {
        // Masks bits 32 to 39 and shifts them down to index the tag table.
        return units[(int) ((packed & 0xff00000000L) >>> 32)].packedValue;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TextUnit) && this.packedValue == ((TextUnit) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return describe(this.packedValue);
    }
}
