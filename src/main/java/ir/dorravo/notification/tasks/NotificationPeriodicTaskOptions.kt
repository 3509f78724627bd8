/*
 * Periodic counterpart of the one-time base: notificationConfig is looked up lazily on first read
 * and cached after that. The read throws NotificationException when the notification component is
 * missing.
 */
package ir.dorravo.notification.tasks

import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.task.PeriodicTaskOptions
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.di.NotificationComponent
import ir.dorravo.notification.internal.NotificationException

abstract class NotificationPeriodicTaskOptions : PeriodicTaskOptions() {
    val notificationConfig: MetrixStorage by lazy {
        MetrixInternals.getComponent(NotificationComponent::class.java)?.let { MetrixStorage_Provider.get() } ?: throw NotificationException("Component not found")
    }
}
