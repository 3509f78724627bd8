/*
 * Supplies MetrixMoshi, fetched from the core component on each get() call.
 */
package ir.dorravo.notification.di

import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.utils.common.di.Provider

object MetrixMoshi_Provider : Provider<MetrixMoshi> {
    override fun get(): MetrixMoshi = ExternalComponents.coreComponent.metrixMoshi()
}
