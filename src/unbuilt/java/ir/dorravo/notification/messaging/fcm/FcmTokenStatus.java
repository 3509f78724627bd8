package ir.dorravo.notification.messaging.fcm;

import unnamed.dl2;
import unnamed.me1;
import unnamed.p56;

/**
 * Each constant is tagged with a dl2 name equal to its own identifier, so that name stays fixed if
 * the constant is renamed.
 */
public enum FcmTokenStatus {
    @dl2(name = "UNAVAILABLE")
    UNAVAILABLE,
    @dl2(name = "NO_TOKEN")
    NO_TOKEN,
    @dl2(name = "GENERATED")
    GENERATED,
    @dl2(name = "SYNCING")
    SYNCING,
    @dl2(name = "SYNCED")
    SYNCED;

    private static final me1 $ENTRIES = p56.n(values());

    public static me1 getEntries() {
        return $ENTRIES;
    }
}
