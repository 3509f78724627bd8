/*
 * Builds a lookup from Alignment ordinals to case numbers for switch statements: TOP_BANNER maps
 * to 1, BOTTOM_BANNER to 2, and any other constant stays 0.
 */
package ir.dorravo.notification.inapp;

public abstract class BannerPositionSwitchMap {
    public static final int[] $SwitchMap$ir$metrix$notification$inapp$Alignment;

    static {
        int[] switchMap = new int[Alignment.values().length];
        // Each entry has its own guard, so a constant missing at run time leaves its slot at 0
        // instead of failing class initialisation.
        try {
            switchMap[Alignment.TOP_BANNER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[Alignment.BOTTOM_BANNER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ir$metrix$notification$inapp$Alignment = switchMap;
    }
}
