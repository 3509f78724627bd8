/*
 * What other modules fetch from MetrixInternals under LifecycleComponent: the notifier for
 * callbacks, the Lifecycle, and AppState's foreground flag.
 */
package ir.dorravo.lifecycle.di

import ir.dorravo.internal.init.MetrixModuleComponent
import ir.dorravo.lifecycle.AppLifecycleNotifier
import ir.dorravo.lifecycle.AppState
import ir.dorravo.lifecycle.Lifecycle

/** The lifecycle module's objects, read by the other modules. */
interface LifecycleComponent : MetrixModuleComponent {
    fun lifecycleNotifier(): AppLifecycleNotifier
    fun lifecycle(): Lifecycle
    fun appState(): AppState
}
