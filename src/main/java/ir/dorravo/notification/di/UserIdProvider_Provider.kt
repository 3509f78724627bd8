/*
 * Supplies the UserIdProvider, fetched from the core component on each get().
 */
package ir.dorravo.notification.di

import ir.dorravo.UserIdProvider
import ir.dorravo.utils.common.di.Provider

internal object UserIdProvider_Provider : Provider<UserIdProvider> {
    override fun get(): UserIdProvider = ExternalComponents.coreComponent.userIdProvider()
}
