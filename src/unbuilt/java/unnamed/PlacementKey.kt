/*
 * Modifier element that places content relative to a target with integer offsets. create stores
 * these values and sets both cached coordinates to -1. update does nothing unless the target or an
 * offset has changed.
 */
package unnamed

internal class PlacementKey(
    val target: PlacementTarget,
    val offsetX: Int,
    val offsetY: Int
) : ModifierNodeElement<PlacementNode>() {
    override fun create(): PlacementNode =
        PlacementNode().also {
            it.target = target
            it.offsetX = offsetX
            it.offsetY = offsetY
            it.cachedX = -1
            it.cachedY = -1
        }

    override fun update(node: PlacementNode) {
        if (target == node.target && node.offsetX == offsetX && node.offsetY == offsetY) {
            return
        }
        node.target = target
        node.offsetX = offsetX
        node.offsetY = offsetY
        // On a change, the placement is resolved again using the layout direction of the node's
        // MeasureOwner. The node is then marked dirty and invalidated so that it is placed again.
        node.placement = resolveTarget(target, node.ownerOf<MeasureOwner>().direction)
        node.dirty = true
        node.invalidateNode()
    }

    override fun hashCode(): Int {
        var result = target.hashCode()
        result = 31 * result + offsetX
        result = 31 * result + offsetY
        return result
    }

    override fun equals(other: Any?) = other is PlacementKey &&
            target == other.target &&
            offsetX == other.offsetX &&
            offsetY == other.offsetY
}
