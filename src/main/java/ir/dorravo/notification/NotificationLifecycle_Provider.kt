/*
 * Lazily builds one NotificationLifecycle on the first get() and hands back that same instance on
 * every later call.
 */
package ir.dorravo.notification

import ir.dorravo.utils.common.di.Provider

internal object NotificationLifecycle_Provider : Provider<NotificationLifecycle> {
    private var instance: NotificationLifecycle? = null

    override fun get(): NotificationLifecycle {
        // Only the first call finds no instance and creates it; each later call skips this branch.
        if(instance == null) {
            instance = NotificationLifecycle()
        }
        return instance!!
    }
}
