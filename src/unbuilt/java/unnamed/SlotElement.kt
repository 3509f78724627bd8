/*
 * Carries a slot and an enabled flag: create builds a SlotNode from them and update copies them
 * into an existing one. Equality and hashCode use both fields, with slot compared by its equals.
 */
package unnamed

internal class SlotElement(
    val slot: Context2,
    val enabled: Boolean
) : NodeElement() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SlotElement) return false
        if (slot != other.slot) return false
        if (enabled != other.enabled) return false
        return true
    }

    override fun hashCode(): Int {
        var result = slot.hashCode()
        result = 31 * result + enabled.hashCode()
        return result
    }

    override fun create(): Node = SlotNode().also {
        it.slot = slot
        it.enabled = enabled
    }

    override fun update(node: Node) {
        (node as SlotNode).also {
            it.slot = slot
            it.enabled = enabled
        }
    }
}
