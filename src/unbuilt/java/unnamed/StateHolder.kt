/*
 * A modifier element that carries one StateValue into its node on create and update, and
 * invalidates the node on update.
 */
package unnamed

class StateHolder(val state: StateValue) : ModifierNodeElement<StateNode>() {
    override fun create(): StateNode = StateNode().apply { state = this@StateHolder.state }
    override fun update(node: StateNode) {
        node.state = state
        invalidateNode(node)
    }

    /**
     * Equality compares state by identity, so two equal but separate state objects make the
     * elements unequal.
     */
    override fun equals(other: Any?): Boolean = (this === other) ||
        (other is StateHolder && state === other.state)

    override fun hashCode(): Int = state.hashCode()
}
