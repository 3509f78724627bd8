/*
 * Ties a modifier node to an owner: elements are equal only for the very same owner object, and
 * update re-tags a reused node, unlinks it from its previous owner and re-registers it when
 * attached.
 */
package unnamed

@Suppress("ModifierNodeInspectableProperties")
internal class NodeWrapperKey(val owner: NodeOwner) : ModifierNodeElement<OwnerNode>() {
    override fun equals(other: Any?): Boolean {
        if (other !is NodeWrapperKey) return false

        return other.owner === owner
    }

    override fun hashCode(): Int {
        return (Preconditions.token.hashCode() * 31) + owner.hashCode()
    }

    override fun create(): OwnerNode {
        return OwnerNode(Preconditions.token, owner)
    }

    override fun update(node: OwnerNode) {
        node.key = Preconditions.token
        with(node.owner) {
            if (attachedNode === node) {
                attachedNode = null
            }

            if (owner !== this) {
                node.owner = owner
            }

            // The with receiver is still the node's previous owner, so the check above clears that
            // owner's link, while this block registers the node with node.owner after any switch.
            if (node.isAttached) {
                node.owner.let {
                    it.attachedNode = node
                    it.pending = null
                    node.cache = null
                    it.callback = { node.currentState() }
                    it.state = node.currentState()
                }
            }
        }
    }

}
