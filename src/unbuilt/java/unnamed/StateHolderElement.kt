/*
 * Builds a StateHolderNode holding the ValueHolder and keeps it up to date. update resets the
 * node's state only when the value has changed, and equality and hashing depend on the value
 * alone.
 */
package unnamed

internal class StateHolderElement(
    val value: ValueHolder,
) : NodeElement() {

    override fun create(): ElementNode {
        return StateHolderNode().apply {
            this.value = this@StateHolderElement.value
        }
    }

    override fun update(node: ElementNode) {
        val stateNode = node as StateHolderNode
        // An equal value keeps the node's existing state.
        if (stateNode.value != value) {
            stateNode.resetState()
            stateNode.value = value
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is StateHolderElement) return false

        if (other.value != value) return false

        return true
    }

    override fun hashCode(): Int = value.hashCode() * 31
}
