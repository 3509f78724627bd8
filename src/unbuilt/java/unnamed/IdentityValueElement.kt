package unnamed

/**
 * A [NodeElement] that is equal to another only while both hold the same [value] instance;
 * updating hands the value to the [IdentityValueNode].
 */
internal class IdentityValueElement(
        val value: ValueSupplier,
) : NodeElement() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdentityValueElement) return false
        // Reference equality: two distinct suppliers never compare equal, even if their contents
        // match, so a new instance always causes an update.
        return value === other.value
    }

    /**
     * Equal elements share one value instance, so they also share this hash.
     */
    override fun hashCode(): Int = value.hashCode()

    override fun create(): IdentityValueNode {
        return IdentityValueNode(value)
    }

    override fun update(node: Node) {
        (node as IdentityValueNode).valueSupplier = value
    }

}
