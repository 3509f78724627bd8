/*
 * Carries a min-size snapshot into a SizeModifierNode, and on update merges it with the node
 * layout's measurable before passing the result to the node.
 */
package unnamed

internal class SizeModifierElement(val minSize: MutableSnapshot) : NodeElement() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SizeModifierElement) return false
        return minSize == other.minSize
    }
    override fun hashCode(): Int = minSize.hashCode()
    override fun create(): SizeModifierNode = SizeModifierNode(minSize)
    override fun update(node: Node) {
        node as SizeModifierNode
        val merged = SnapshotMerger.merge(this.minSize, ConstantsHolder.layoutOf(node).measurable)
        node.updateSize(merged, currentValueOf(node, LocalMeasurePolicy) as MeasurePolicy2)
        // This throws IllegalStateException when the node has no size state, and updateSize has
        // already run by that point.
        val sizeState = node.sizeState
            ?: throw IllegalStateException("Min size state is not set.")
        SizeState.update(sizeState, null, null, merged, 23)
        // Measurement is invalidated after the merged size has been written.
        node.invalidateMeasurement()
    }
}
