/*
 * Lookup table from FcmTokenStatus ordinals to case numbers 1 through 5, used for switching on
 * that enum by position. A slot left at 0 means no case. Each assignment sits in its own try, so a
 * constant missing from the enum at run time (NoSuchFieldError) leaves its slot 0 instead of
 * failing class initialization.
 */
package ir.dorravo.notification.messaging.fcm;

public abstract class FcmStatusSwitchMap {
    public static final int[] $SwitchMap$ir$metrix$notification$messaging$fcm$FcmTokenStatus;

    static {
        // The array is sized from values(), so every ordinal indexes it safely; a sixth constant
        // would map to 0.
        int[] ordinals = new int[FcmTokenStatus.values().length];
        try {
            ordinals[FcmTokenStatus.SYNCING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[FcmTokenStatus.NO_TOKEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[FcmTokenStatus.GENERATED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[FcmTokenStatus.SYNCED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[FcmTokenStatus.UNAVAILABLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ir$metrix$notification$messaging$fcm$FcmTokenStatus = ordinals;
    }
}
