/*
 * Compose modifier element that creates a ClickableNode from its settings and pushes the same
 * settings into an existing node on update. The sixth node argument is always null. Equality and
 * hashing cover the same six fields, so two elements with identical settings match.
 */
package unnamed

internal class ClickableElement(
    private val interactionSource: MutableInteractionSource?,
    private val indicationNodeFactory: IndicationNodeFactory?,
    private val enabled: Boolean,
    private val active: Boolean,
    private val onClickLabel: String?,
    private val onClick: () -> Unit
) : ModifierNodeElement<ClickableNode>() {
    override fun create() =
        ClickableNode(interactionSource, indicationNodeFactory, enabled, active, onClickLabel, null, onClick)

    override fun update(node: ClickableNode) {
        node.update(
            interactionSource,
            indicationNodeFactory,
            enabled,
            active,
            onClickLabel,
            null,
            onClick
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as ClickableElement
        // onClick is compared by identity, so a new lambda instance counts as different even when
        // it does the same thing. The hash stays consistent with this, because the same instance
        // always gives the same hashCode.
        return interactionSource == other.interactionSource &&
            indicationNodeFactory == other.indicationNodeFactory &&
            enabled == other.enabled &&
            active == other.active &&
            onClickLabel == other.onClickLabel &&
            onClick === other.onClick
    }

    override fun hashCode(): Int {
        // Nullable fields add 0 when null.
        var result = interactionSource?.hashCode() ?: 0
        result = 31 * result + (indicationNodeFactory?.hashCode() ?: 0)
        result = 31 * result + enabled.hashCode()
        result = 31 * result + active.hashCode()
        result = 31 * result + (onClickLabel?.hashCode() ?: 0)
        // Slot of the always-null role, which hashes to 0
        result = 31 * result
        result = 31 * result + onClick.hashCode()
        return result
    }
}
