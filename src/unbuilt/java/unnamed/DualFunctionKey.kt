/*
 * Modifier element holding two optional scroll callbacks. create copies both into a new
 * DualFunctionNode, and update overwrites them on an existing node. Equality compares the
 * callbacks by identity, so a new lambda instance counts as a change.
 */
package unnamed

internal class DualFunctionKey(
    val primary: ScrollCallback?,
    val secondary: ScrollCallback?
) : ModifierNodeElement<DualFunctionNode>() {
    override fun create(): DualFunctionNode = DualFunctionNode().also {
        it.primary = primary
        it.secondary = secondary
    }

    override fun update(node: DualFunctionNode) {
        node.primary = primary
        node.secondary = secondary
    }

    override fun hashCode(): Int {
        var result = primary?.hashCode() ?: 0
        result = 31 * result + (secondary?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?) = other is DualFunctionKey &&
            primary === other.primary &&
            secondary === other.secondary
}
