/*
 * A modifier element that always sets its node to SizeMode.Max with the flag true, on both create
 * and update.
 */
package unnamed

private class MaxStateHolder : ModifierNodeElement<MaxStateNode>() {
    override fun create(): MaxStateNode = MaxStateNode().apply {
        state = SizeMode.Max; hasFinalStationProperty = true
    }

    override fun update(node: MaxStateNode) = run { node.apply { state = SizeMode.Max; hasFinalStationProperty = true } }
    /**
     * Any two instances are equal and the hash is a constant, since the element holds no state.
     */
    override fun equals(other: Any?): Boolean = this === other || other is MaxStateHolder
    override fun hashCode(): Int = ((31 * SizeMode.Max.hashCode()) + true.hashCode())
}
