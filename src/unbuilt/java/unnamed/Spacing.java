package unnamed;

abstract public class Spacing {
    public static final int $stable = 0;

    static {
        Grid.color(4284900966L);
        // Validates the default paddings, which are all zero.
        if (((0.0F >= 0.0F ? 1 : 0) & (0.0F >= 0.0F ? 1 : 0) & (0.0F >= 0.0F ? 1 : 0) & (0.0F >= 0.0F ? 1 : 0)) == 0) {
            Errors.illegalArgument("Padding must be non-negative");
        }
    }
}
