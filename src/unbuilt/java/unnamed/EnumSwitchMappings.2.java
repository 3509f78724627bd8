package unnamed;

/**
 * Maps ItemKind ordinals to switch labels 1 to 4.
 */
public abstract class EnumSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[ItemKind.values().length];
        // Each slot has its own catch, so one missing enum entry does not stop the other slots
        // from being filled.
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
        $EnumSwitchMapping$0 = iArr;
    }
}
