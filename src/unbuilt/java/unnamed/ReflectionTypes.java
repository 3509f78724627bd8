/*
 * Bundles a TypeAdapterRegistry built from the given factory with seven DescriptorCheckFunction
 * constants, one per field, each assigned once in the constructor.
 */
package unnamed;

public final class ReflectionTypes {
    public final DescriptorCheckFunction typeBoolean;
    public final DescriptorCheckFunction typeDouble;
    public final DescriptorCheckFunction typeFloat;
    public final DescriptorCheckFunction typeInt;
    public final DescriptorCheckFunction typeLong;
    public final DescriptorCheckFunction typeObject;
    public final TypeAdapterRegistry typeAdapter;
    public final DescriptorCheckFunction typeString;

    public ReflectionTypes(TypeFactory typeFactory) {
        this.typeAdapter = new TypeAdapterRegistry(typeFactory);
        // Field names and constant names do not match, so the pairing is defined only by these
        // assignments.
        this.typeString = DescriptorCheckFunction.FLAG_MASK_SET;
        this.typeBoolean = DescriptorCheckFunction.FLAG_MASK_CLEAR;
        this.typeInt = DescriptorCheckFunction.FLAG_TEARDOWN;
        this.typeLong = DescriptorCheckFunction.FLAG_RESET_SECONDARY;
        this.typeFloat = DescriptorCheckFunction.FLAG_SET_ONE;
        this.typeDouble = DescriptorCheckFunction.FLAG_SET_TWO;
        this.typeObject = DescriptorCheckFunction.FLAG_SET_THREE;
    }
}
