/*
 * Fills a NotificationBuildTask's controller, error handler, status reporter and moshi fields by
 * calling get() on each matching provider. The object holds no state of its own; each injectFields
 * call overwrites those four fields on the given instance, in that order.
 */
package ir.dorravo.notification.tasks

import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.push.NotificationController_Provider
import ir.dorravo.notification.push.NotificationErrorHandler_Provider
import ir.dorravo.notification.push.NotificationStatusReporter_Provider
import ir.dorravo.utils.common.di.FieldsInjector

internal object NotificationBuildTask_FieldsInjector : FieldsInjector<NotificationBuildTask> {

    override fun injectFields(instance: NotificationBuildTask) {
        instance.notificationController = NotificationController_Provider.get()
        instance.notificationErrorHandler = NotificationErrorHandler_Provider.get()
        instance.notificationStatusReporter = NotificationStatusReporter_Provider.get()
        instance.moshi = MetrixMoshi_Provider.get()
    }
}
