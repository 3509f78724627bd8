/*
 * Shared default constants for layout, sizing, text styling and a disabled color, all fixed when
 * the class loads.
 */
package unnamed;

public abstract class DefaultSizes {

    public static final Alignment defaultShape = ComposeDisplayHelper.HORIZONTAL_CENTER_BIAS;

    public static final int maxItems = 5;
    public static final float iconSize = 12.0F;
    public static final float padding = 8.0F;

    public static final float spacing = 24.0F;
    public static final float strokeWidth = 1.0F;
    public static final float cornerRadius = 8.0F;
    public static final long labelTextSize = RangeChecks.sp(14);

    public static final TextStyle textStyle = TextStyle.DEFAULT;

    public static final long iconTextSize = RangeChecks.sp(20);

    public static final long disabledColor;

    static {
        // Computed once in the static initializer by applying 0.1 alpha to the given packed color
        // value.
        disabledColor = RangeChecks.withAlpha(4294967296L, 0.1f);
    }
}
