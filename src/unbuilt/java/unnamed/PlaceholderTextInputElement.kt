/*
 * Stateless singleton element: every reference is this object, so equality is by identity, the
 * hash is fixed and update has nothing to change.
 */
package unnamed

internal object PlaceholderTextInputElement : NodeElement<PlaceholderTextInputNode>() {

    override fun create(): PlaceholderTextInputNode =
        PlaceholderTextInputNode()

    override fun update(node: PlaceholderTextInputNode) {
        // nothing to update
    }

    override fun hashCode(): Int = -659549572
    override fun equals(other: Any?): Boolean = other === this
}
