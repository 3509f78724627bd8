/*
 * Modifier element that reuses the node held by its SourceHolder and is equal only to itself.
 */
package unnamed

class SourceKey(val source: SourceHolder) : ModifierNodeElement<ModifierNode>() {
    override fun create() = source.node

    override fun update(node: ModifierNode) {
        val n = node as SourceNode
    }

    override fun equals(other: Any?) = other === this
    override fun hashCode() = source.node.hashCode()
}
