package ir.dorravo.notification.di

import ir.dorravo.di.CoreComponent
import ir.dorravo.lifecycle.di.LifecycleComponent

/**
 * The components of other SDK modules that the notification module's providers read; set by
 * the notification initializer before the notification component is built.
 */
internal object ExternalComponents {
    lateinit var coreComponent: CoreComponent
    lateinit var libLifecycleComponent: LifecycleComponent
}
