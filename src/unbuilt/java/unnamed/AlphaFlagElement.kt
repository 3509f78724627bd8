/*
 * Describes a node with an alpha value and an enabled flag: create builds an AlphaFlagNode from
 * both fields, and update writes them into an existing node. equals and hashCode cover both
 * fields.
 */
package unnamed

class AlphaFlagElement(
    val alpha: Float,
    val enabled: Boolean
) : NodeElement() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlphaFlagElement) return false
        if (alpha != other.alpha) return false
        if (enabled != other.enabled) return false
        return true
    }

    override fun hashCode(): Int {
        var result = alpha.hashCode()
        result = 31 * result + enabled.hashCode()
        return result
    }

    override fun create(): Node = AlphaFlagNode().also {
        it.alpha = alpha
        it.enabled = enabled
    }

    override fun update(node: Node) {
        (node as AlphaFlagNode).also {
            it.alpha = alpha
            it.enabled = enabled
        }
    }
}
