/*
 * Process-wide lookup of module components by their interface class. A concurrent map holds them,
 * so registration and lookup may happen on different threads.
 */
package ir.dorravo.internal

/**
 * The SDK's registry of module components: each module's initializer registers its component
 * under its interface, and the public entry points look it up. A module whose initialization
 * failed has no entry, so its entry points find null.
 */
object MetrixInternals {
    private val components = java.util.concurrent.ConcurrentHashMap<Class<*>, Any>()

    /** The name is the module's name as the initializers give it; the lookup is by interface. */
    fun <T : Any> registerComponent(name: String, componentClass: Class<T>, component: T) {
        // A second registration for the same class replaces the first.
        components[componentClass] = component
    }

    /**
     * Class.cast passes a missing entry through as null.
     */
    fun <T : Any> getComponent(componentClass: Class<T>): T? = componentClass.cast(components[componentClass])

    /** The app's id with the SDK's server: the manifest's metrix_appId, empty when it is not set. */
    val appId: String
        get() = getComponent(ir.dorravo.di.CoreComponent::class.java)?.authentication()?.appId ?: ""
}

/** An error in the SDK's own state, such as a component that is missing. */
class MetrixException(message: String) : Exception(message)
