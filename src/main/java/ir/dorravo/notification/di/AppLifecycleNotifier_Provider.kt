/*
 * Supplies the AppLifecycleNotifier, fetched from the lifecycle component on each get() call, with
 * no caching.
 */
package ir.dorravo.notification.di

import ir.dorravo.lifecycle.AppLifecycleNotifier
import ir.dorravo.utils.common.di.Provider

internal object AppLifecycleNotifier_Provider : Provider<AppLifecycleNotifier> {
    override fun get(): AppLifecycleNotifier = ExternalComponents.libLifecycleComponent.lifecycleNotifier()
}
