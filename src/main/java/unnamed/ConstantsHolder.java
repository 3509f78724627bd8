/*
 * Two mutable static fields, with a private constructor that stops instantiation. The values live
 * only as long as the process. After a restart they fall back to their initializers: selectedTab 1
 * and noSubUserPath null.
 */
package unnamed;

/**
 * The app's process-wide settings that screens hand to one another through static fields, not
 * intent extras. The code reads and writes each under several names; they are one field each.
 */
public final class ConstantsHolder {
    /**
     * The tab that Home opens on: 0 the report tab, 1 the path tab, 2 the free layer tab (the path
     * tab for a subscriber). Sign-in (as startPage) and the intro survey (as homeEntryMode) set 2
     * before they start Home, a push notification sets the tab it names (selected_tab), and Home
     * reads it (as subscriptionMode) when it builds the tabs. A cold start opens on the path tab,
     * Home's start tab for a subscriber, which creates the month's report that the report tab reads.
     */
    public static int selectedTab = 1;

    /**
     * The text of the "path_nosub_user" content that the free layer loads (written there as
     * noSubUserPath), read back by the subscription intro for its title (as appName).
     */
    public static String noSubUserPath;

    private ConstantsHolder() {
    }
}
