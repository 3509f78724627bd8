/*
 * Wraps a producer that create and update hand to a ValueModifierNode. equals compares producers
 * by identity, while hashCode uses the producer's own hashCode.
 */
package unnamed

internal class ValueModifierElement(
    val producer: FragmentCallback
) : NodeElement() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueModifierElement) return false
        if (producer !== other.producer) return false
        return true
    }

    override fun hashCode(): Int {
        return producer.hashCode()
    }

    override fun create(): Node {
        return ValueModifierNode().apply { producer = this@ValueModifierElement.producer }
    }

    override fun update(node: Node) {
        (node as ValueModifierNode).producer = producer
    }
}
