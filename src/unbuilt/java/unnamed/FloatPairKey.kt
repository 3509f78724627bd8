/*
 * Modifier element carrying a width and a height into a FloatPairNode, set on create and
 * overwritten on update. hashCode combines the two with the factor 31; for example, hashes 3 and 5
 * give 98.
 */
package unnamed

internal class FloatPairKey(
    val width: Float,
    val height: Float
) : ModifierNodeElement<FloatPairNode>() {
    override fun create(): FloatPairNode = FloatPairNode().also {
        it.width = width
        it.height = height
    }

    override fun update(node: FloatPairNode) {
        node.width = width
        node.height = height
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun equals(other: Any?) = other is FloatPairKey &&
            width.equal(other.width) &&
            height.equal(other.height)
}
