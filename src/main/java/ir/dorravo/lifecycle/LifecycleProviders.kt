/*
 * Process-wide holders for the lifecycle objects. The notifier and AppState are built lazily on
 * first get, and AppState uses the shared notifier.
 */
package ir.dorravo.lifecycle

import ir.dorravo.utils.common.di.Provider

/**
 * The lifecycle module's objects, one each per process; the lifecycle is set by the initializer
 * for the application that starts the SDK.
 */
object AppLifecycleNotifier_Provider : Provider<AppLifecycleNotifier> {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still make only one
     * notifier.
     */
    private val instance by lazy { AppLifecycleNotifier() }
    override fun get(): AppLifecycleNotifier = instance
}

object Lifecycle_Provider : Provider<Lifecycle> {
    /**
     * Calling get() before the initializer sets this throws UninitializedPropertyAccessException.
     */
    internal lateinit var instance: Lifecycle
    override fun get(): Lifecycle = instance
}

object AppState_Provider : Provider<AppState> {
    private val instance by lazy { AppState(AppLifecycleNotifier_Provider.get()) }
    override fun get(): AppState = instance
}
