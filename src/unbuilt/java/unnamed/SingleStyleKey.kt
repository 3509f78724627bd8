/*
 * Modifier element passing one StyleSpec to a SingleStyleNode. Equality needs the same StyleSpec
 * instance, while hashCode uses the StyleSpec's own hashCode.
 */
package unnamed

internal class SingleStyleKey(val style: StyleSpec) : ModifierNodeElement<SingleStyleNode>() {
    override fun create(): SingleStyleNode = SingleStyleNode().also {
        it.style = style
    }

    override fun update(node: SingleStyleNode) {
        node.style = style
    }

    override fun hashCode() = style.hashCode()

    override fun equals(other: Any?) = other === this ||
            other is SingleStyleKey &&
            style === other.style
}
