/*
 * Modifier element for a toggle flag and a semantics callback, which it passes to a FlagNode on
 * create and on update. Each read of semanticsConfiguration builds a new configuration, sets
 * toggled from enabled, then lets the callback add to it.
 */
package unnamed

internal class ToggleValueKey(
    val callback: (SemanticsConfiguration) -> Unit,
    val enabled: Boolean
) : ModifierNodeElement<FlagNode>(), SemanticsProvider {
    override val semanticsConfiguration: SemanticsConfiguration
        get() = SemanticsConfiguration().also {
            it.toggled = enabled
            callback(it)
        }

    override fun create(): FlagNode = FlagNode(enabled, false, callback)

    override fun update(node: FlagNode) {
        node.active = enabled
        node.action = callback
    }

    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + callback.hashCode()
        return result
    }

    override fun equals(other: Any?) = other is ToggleValueKey &&
            enabled == other.enabled &&
            callback === other.callback
}
