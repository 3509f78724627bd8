/*
 * Builds a PaddingNode from source, alignment and padding, and pushes these three values onto an
 * existing node on update. In update, a node that already has a measurement is remeasured when the
 * padding, current view or resolved density differs from what the node held before the write.
 * redraw is called in every case. Equality is by identity, so two separate instances never compare
 * equal, even when built from the same values.
 */
package unnamed

class PaddingModifierElement(
    val source: Source,
    val alignment: Alignment,
    val padding: Padding
) : NodeElement<PaddingNode>() {

    /**
     * With identity equality, the hashCode contract is met trivially, since only the same instance
     * must give the same hash.
     */
    override fun equals(other: Any?): Boolean = this === other

    override fun hashCode(): Int {
        // Every constant in this chain is the same for all instances, so only source (scaled by
        // 961, that is 31 × 31), alignment and padding change the result.
        var result = WindowUtils.hashWithBoolean(
            HashUtils.hashWithFloat(
                Float.NaN,
                HashUtils.hashWithFloat(
                    Float.NaN,
                    WindowUtils.hashWithLong(
                        WindowUtils.hashWithBoolean(
                            HashUtils.hashWithFloat(Float.NaN, source.hashCode() * 961, 31),
                            31, true
                        ),
                        31, 9205357640488583168L
                    ),
                    31
                ),
                31
            ),
            31, true
        )
        // Alignment is added and the sum multiplied by 31; padding is added last, unscaled.
        result = (alignment.hashCode() + result) * 31
        result = padding.hashCode() + result
        return result
    }

    override fun create(): PaddingNode {
        return PaddingNode(source, alignment, padding)
    }

    override fun update(node: PaddingNode) {

        // The old values are read before the writes below because the change check compares
        // against the node's state from before the update.
        val oldPaddingSource = node.padding
        val oldAlignment = node.view
        val oldContent = node.density

        node.source = source
        node.alignment = alignment
        val changedPaddingSource = padding
        node.padding = changedPaddingSource

        val newScope = NodeUtils.currentView(node)
        val layoutDirection = ConstantsHolder.resolve(node).density
        // Only a node that already has a measurement is considered for remeasuring; any other node
        // just gets the redraw at the end.
        val hasLayoutModifications = node.measurement != null

        if (hasLayoutModifications) {
            val defaultKey = PaddingNodeDefaults.key
            // Rebuild only when a relevant property changed
            val propertiesChanged = (
                    (!Float.NaN.isNaN() || !Float.NaN.isNaN()) &&
                            !changedPaddingSource.canUpdate()
                    ) ||
                    !FloatCompare.equal(Float.NaN, Float.NaN) ||
                    !FloatCompare.equal(Float.NaN, Float.NaN) ||
                    changedPaddingSource != oldPaddingSource ||
                    newScope != oldAlignment ||
                    layoutDirection != oldContent

            // node.remeasure runs when any part of the check above detects a change, for example a
            // new padding or a resolved density different from the old node.density.
            if (propertiesChanged) {
                node.remeasure()
            }

        }

        // Always refresh with the updated properties
        node.redraw()
    }
}
