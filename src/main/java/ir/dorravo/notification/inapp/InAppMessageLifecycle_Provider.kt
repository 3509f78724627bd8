/*
 * Creates one InAppMessageLifecycle on the first get call and returns that same instance on every
 * later call.
 */
package ir.dorravo.notification.inapp

import ir.dorravo.utils.common.di.Provider

object InAppMessageLifecycle_Provider : Provider<InAppMessageLifecycle> {
    private var instance: InAppMessageLifecycle? = null

    override fun get(): InAppMessageLifecycle {
        if (instance == null) instance = InAppMessageLifecycle()
        return instance!!
    }
}
