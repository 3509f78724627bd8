/*
 * Passes the boot event on to whatever has subscribed to the publisher's bootCompleted relay.
 */
package ir.dorravo.notification.receivers

import ir.dorravo.notification.push.NotificationController_Provider

/** The device booted: the publisher's device events hand it to who waits for it (RescheduleNotificationsOnBoot). */
internal object BootCompletedTask : () -> Unit {
    override fun invoke() {
        // A subscriber added later misses this event.
        NotificationController_Provider.get().deviceEvents.bootCompleted.accept(true)
    }
}
