package ir.dorravo.notification.push

import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.utils.common.di.Provider

object NotificationController_Provider : Provider<NotificationPublisher> {
    private lateinit var instance: NotificationPublisher

    override fun get(): NotificationPublisher {
        if (!::instance.isInitialized) {
            instance = NotificationPublisher(Context_Provider.get(), MetrixMoshi_Provider.get())
        }
        return instance
    }
}
