package ir.dorravo.notification.push

import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.utils.common.di.Provider

object NotificationController_Provider : Provider<NotificationPublisher> {
    /** A publisher on the context of the core component registered now, which a re-initialized SDK replaces. */
    override fun get(): NotificationPublisher = NotificationPublisher(Context_Provider.get(), MetrixMoshi_Provider.get())
}
