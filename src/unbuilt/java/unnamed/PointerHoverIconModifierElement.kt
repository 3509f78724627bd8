/*
 * Describes a hover pointer icon as a node element: create builds a node from the icon, and update
 * copies a changed icon onto an existing node.
 */
package unnamed

data class PointerHoverIconModifierElement(
        val icon: PointerIcon,
) : NodeElement() {

    // overrideDescendants is always false for this element
    override fun hashCode(): Int = icon.type * 31 + false.hashCode()

    override fun toString(): String = "PointerHoverIconModifierElement(icon=$icon, overrideDescendants=false)"

    override fun create() = PointerHoverIconNode(icon, null)

    override fun update(node: Node) {
        with(node as PointerHoverIconNode) {
            // The comparison skips any work for an equal icon, and the shown icon is reset only
            // while the node is registered.
            if (this.icon != this@PointerHoverIconModifierElement.icon) {
                this.icon = this@PointerHoverIconModifierElement.icon
                if (isRegistered) resetPointerIcon()
            }
        }
    }
}
