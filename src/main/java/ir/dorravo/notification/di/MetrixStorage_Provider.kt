/*
 * Supplies MetrixStorage, fetched from the core component on each get() call.
 */
package ir.dorravo.notification.di

import ir.dorravo.internal.MetrixStorage
import ir.dorravo.utils.common.di.Provider

object MetrixStorage_Provider : Provider<MetrixStorage> {
    override fun get(): MetrixStorage = ExternalComponents.coreComponent.metrixStorage()
}
