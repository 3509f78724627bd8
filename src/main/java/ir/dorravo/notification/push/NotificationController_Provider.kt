/*
 * Hands out one NotificationPublisher and makes a new one only when Context_Provider returns a
 * different context object; the older publisher's error registry goes with it.
 */
package ir.dorravo.notification.push

import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.utils.common.di.Provider

object NotificationController_Provider : Provider<NotificationPublisher> {
    /**
     * Set on the first get and again on each context change.
     */
    private var instance: NotificationPublisher? = null

    /**
     * One publisher on the context of the core component registered now (its device events and
     * build errors are shared); a re-initialized SDK's new context gets a new one.
     */
    @Synchronized
    override fun get(): NotificationPublisher = instance?.takeIf { it.context === Context_Provider.get() }
        ?: NotificationPublisher(Context_Provider.get(), MetrixMoshi_Provider.get()).also { instance = it }
}
