/*
 * Lazily creates a single InAppMessageQueue on the first get and returns that same instance on
 * every later call.
 */
package ir.dorravo.notification.inapp

import ir.dorravo.utils.common.di.Provider

internal object TaskController_Provider : Provider<InAppMessageQueue> {
    private lateinit var instance: InAppMessageQueue
    override fun get(): InAppMessageQueue {
        if (!this::instance.isInitialized) {
            instance = InAppMessageQueue()
        }
        return instance
    }
}
