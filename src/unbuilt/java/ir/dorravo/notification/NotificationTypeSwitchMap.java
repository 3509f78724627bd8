/*
 * Builds, once at class load, an int array sized to the number of NotificationResourceType
 * constants. It maps each listed constant's ordinal to a distinct case index from 1 to 8 in the
 * order shown, BACKGROUND_IMAGE first and CONTENT last, while slots never assigned keep Java's
 * default 0.
 */
package ir.dorravo.notification;

import ir.dorravo.notification.push.NotificationResourceType;

// Maps resource type ordinals to switch case indices.
public abstract class NotificationTypeSwitchMap {
    public static final int[] $SwitchMap$ir$metrix$notification$push$NotificationResourceType;

    static {
        int[] ordinals = new int[NotificationResourceType.values().length];
        // Each assignment sits in its own try, so a constant absent from the enum at run time
        // throws NoSuchFieldError only for that entry and the remaining entries are still filled.
        try {
            ordinals[NotificationResourceType.BACKGROUND_IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[NotificationResourceType.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[NotificationResourceType.ICON.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[NotificationResourceType.SMALL_ICON.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[NotificationResourceType.DIALOG_ICON.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[NotificationResourceType.SOUND_DOWNLOAD.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[NotificationResourceType.UNKNOWN.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[NotificationResourceType.CONTENT.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ir$metrix$notification$push$NotificationResourceType = ordinals;
    }
}
