/*
 * Android resource ID constants for the app's fonts; the private constructor prevents
 * instantiation.
 */
package live.bodygram.android;

public final class R$font {
    public static int _sansx = 2131296256;
    public static int _sansx_b = 2131296257;
    public static int _sansx_m = 2131296258;
    public static int sans_bold = 2131296260;
    public static int sans_medium = 2131296261;
    public static int sans_normal = 2131296262;

    private R$font() {
    }
}
