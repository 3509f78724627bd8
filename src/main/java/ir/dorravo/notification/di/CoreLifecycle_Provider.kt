/*
 * Supplies CoreLifecycle, fetched from the core component each time get() is called.
 */
package ir.dorravo.notification.di

import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.utils.common.di.Provider

internal object CoreLifecycle_Provider : Provider<CoreLifecycle> {
    override fun get(): CoreLifecycle = ExternalComponents.coreComponent.coreLifecycle()
}
