/*
 * Static lookup tables built once at class load, each sized by the number of constants of its
 * enum.
 */
package unnamed;

public abstract class EnumSwitchMappings {
    // maps enum ordinals to the branch numbers of a switch
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] mapping = new int[KotlinRuntimeHelpers.enumValues(2).length];
        mapping[0] = 1;
        mapping[1] = 2;
        $EnumSwitchMapping$0 = mapping;
    }

    static {
        // Sized by the number of ItemKind constants. Ordinals 0 to 3 map to branches 1 to 4, so
        // ordinal 2 gives 3.
        int[] iArr = new int[ItemKind.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$1 = iArr;
    }
}
