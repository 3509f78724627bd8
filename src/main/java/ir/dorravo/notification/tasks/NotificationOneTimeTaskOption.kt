/*
 * Base for one-time task options in the notification module, exposing notificationConfig storage.
 * It is resolved lazily on first access and then cached; if the notification component is not
 * registered, that access throws NotificationException.
 */
package ir.dorravo.notification.tasks

import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.task.OneTimeTaskOptions
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.di.NotificationComponent
import ir.dorravo.notification.internal.NotificationException

abstract class NotificationOneTimeTaskOption : OneTimeTaskOptions() {
    val notificationConfig: MetrixStorage by lazy {
        MetrixInternals.getComponent(NotificationComponent::class.java)?.let { MetrixStorage_Provider.get() } ?: throw NotificationException("Component not found")
    }
}
