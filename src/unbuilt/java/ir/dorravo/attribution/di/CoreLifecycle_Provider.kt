/*
 * Supplies CoreLifecycle by asking the core component in CoreComponentHolder again on every get
 * call.
 */
package ir.dorravo.attribution.di

import ir.dorravo.attribution.CoreComponentHolder
import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.utils.common.di.Provider

object CoreLifecycle_Provider : Provider<CoreLifecycle> {
    override fun get(): CoreLifecycle {
        return CoreComponentHolder.coreComponent.coreLifecycle()
    }
}
