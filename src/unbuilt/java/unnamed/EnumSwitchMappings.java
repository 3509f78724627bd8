package unnamed;

public abstract class EnumSwitchMappings {
    // maps enum ordinals to the branch numbers of a switch
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Ordinal 0 maps to branch 1 and ordinal 1 to branch 2. Unset slots stay 0.
        int[] mapping = new int[KotlinRuntimeHelpers.enumValues(2).length];
        mapping[0] = 1;
        mapping[1] = 2;
        $EnumSwitchMapping$0 = mapping;
    }
}
