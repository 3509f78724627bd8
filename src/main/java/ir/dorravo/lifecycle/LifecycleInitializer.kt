/*
 * The lifecycle module's initializer: all its work happens in preInitialize, before any module's
 * postInitialize.
 */
package ir.dorravo.lifecycle

import android.app.Application
import android.content.Context
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.init.MetrixComponentInitializer
import ir.dorravo.lifecycle.di.LifecycleComponent

/** Registers the lifecycle component and starts following the app's activities. */
internal class LifecycleInitializer : MetrixComponentInitializer() {
    override fun preInitialize(context: Context) {
        // The cast throws ClassCastException if applicationContext is not an Application.
        Lifecycle_Provider.instance = Lifecycle(context.applicationContext as Application, AppLifecycleNotifier_Provider.get())
        val component = LifecycleComponentImpl()
        component.appState()
        // Registered under LifecycleComponent for other modules to fetch.
        MetrixInternals.registerComponent("Lifecycle", LifecycleComponent::class.java, component)
    }

    /**
     * Nothing to do after the other modules start.
     */
    override fun postInitialize(context: Context) {
    }
}
