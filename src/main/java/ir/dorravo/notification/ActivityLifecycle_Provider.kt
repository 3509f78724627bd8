/*
 * Lazily creates a single InAppLifecycleCallback, wrapped around the in-app message lifecycle from
 * its provider, and caches it.
 */
package ir.dorravo.notification

import ir.dorravo.notification.inapp.InAppMessageLifecycle_Provider
import ir.dorravo.utils.common.di.Provider

internal object ActivityLifecycle_Provider : Provider<InAppLifecycleCallback> {
    private var instance: InAppLifecycleCallback? = null

    override fun get(): InAppLifecycleCallback {
        // The first call builds the callback, and every later call returns the cached one.
        if (instance == null) {
            instance = InAppLifecycleCallback(
                InAppMessageLifecycle_Provider.get()
            )
        }
        return instance!!
    }
}
