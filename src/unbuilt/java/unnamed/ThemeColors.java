/*
 * Holds the color roles and icon size as constants, assigned once in the static initializer after
 * ColorTokens.scheme has been read. contentColor is the same role as onSurfaceColor.
 */
package unnamed;

public abstract class ThemeColors {
    public static final ColorRole primaryColor;
    public static final ColorRole onSurfaceColor;
    public static final ColorRole onPrimaryColor;
    public static final float iconSize;
    public static final ColorRole contentColor;
    public static final ColorRole onSurfaceVariantColor;

    static {
        // reading the field makes sure ColorTokens is initialized first
        TokenScheme scheme = ColorTokens.scheme;
        primaryColor = ColorRole.Primary;
        onSurfaceColor = ColorRole.OnSurface;
        onPrimaryColor = ColorRole.OnPrimary;
        iconSize = 40.0f;
        // This must come after onSurfaceColor is assigned, since static finals are set in order;
        // both end up as ColorRole.OnSurface.
        contentColor = onSurfaceColor;
        onSurfaceVariantColor = ColorRole.OnSurfaceVariant;
    }
}
