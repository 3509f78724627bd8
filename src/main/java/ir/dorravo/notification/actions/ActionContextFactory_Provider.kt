package ir.dorravo.notification.actions

import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.utils.common.di.Provider

/**
 * Single shared factory, built on first use from the shared Moshi and Context providers.
 */
internal object ActionContextFactory_Provider : Provider<ActionContextFactory> {
    private var instance: ActionContextFactory? = null

    override fun get(): ActionContextFactory {
        // A re-initialized SDK (a new core component, with its own context) gets a new factory.
        if(instance?.context !== Context_Provider.get()) {
            instance = ActionContextFactory(MetrixMoshi_Provider.get(), Context_Provider.get())
        }
        return instance!!
    }
}
