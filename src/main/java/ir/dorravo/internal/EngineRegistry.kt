/*
 * Keeps the first SDK flavor registered and ignores any later registration.
 */
package ir.dorravo.internal

internal class EngineRegistry {
    var engine: SdkFlavor? = null

    internal val engineFlavor: String
        get() = (engine ?: SdkFlavor.ANDROID).flavor

    fun registerEngine(engine: SdkFlavor) {
        this.engine = this.engine ?: engine
    }

    fun registerEngine(flavor: String) {
        // An unknown flavor string throws only when no engine is registered yet.
        engine = engine ?: SdkFlavor.values().find { it.flavor == flavor } ?: throw IllegalArgumentException()
    }
}
