/*
 * Describes a modifier node that links a legacy text field's state and selection manager to a text
 * input adapter. create builds a fresh ModifierNodeLegacy from the three fields. update moves an
 * existing node onto the current values and re-registers it with the adapter when the node is
 * attached.
 */
package unnamed

internal class LegacyTextInputElement(
    @JvmField val serviceAdapter: TextInputBridge,
    @JvmField val legacyTextFieldState: LegacyFieldState,
    @JvmField val textFieldSelectionManager: TextSelectionController,
) : NodeElement<ModifierNodeLegacy>() {

    override fun create(): ModifierNodeLegacy {
        return ModifierNodeLegacy(
            serviceAdapter,
            legacyTextFieldState,
            textFieldSelectionManager,
        )
    }

    /**
     * If the node is attached, input is stopped and the node is unregistered on the old adapter,
     * then the node becomes the new adapter's textInputModifierNode. The new adapter must not
     * already hold a node, or this throws.
     */
    override fun update(node: ModifierNodeLegacy) {
        // An attached node is detached from its previous adapter before switching.
        if (node.isAttached) {
            node.serviceAdapter.stopInput()
            node.serviceAdapter.unregisterNode(node)
        }
        val adapter = serviceAdapter
        node.serviceAdapter = adapter
        if (node.isAttached) {
            if (adapter.textInputModifierNode != null) {
                ComposeChecks.throwIllegalState("Expected textInputModifierNode to be null")
            }
            adapter.textInputModifierNode = node
        }
        node.legacyTextFieldState = legacyTextFieldState
        node.textFieldSelectionManager = textFieldSelectionManager
    }

    override fun hashCode(): Int {
        var result = serviceAdapter.hashCode()
        result = 31 * result + legacyTextFieldState.hashCode()
        result = 31 * result + textFieldSelectionManager.hashCode()
        return result
    }

    /**
     * The adapter is compared with equals, but the field state and selection manager are compared
     * by identity. So two distinct state objects that are equal in content still make the elements
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LegacyTextInputElement) return false

        if (serviceAdapter != other.serviceAdapter) return false
        if (legacyTextFieldState !== other.legacyTextFieldState) return false
        if (textFieldSelectionManager !== other.textFieldSelectionManager) return false

        return true
    }

    override fun toString(): String =
        "LegacyAdaptingPlatformTextInputModifier(" +
            "serviceAdapter=$serviceAdapter, " +
            "legacyTextFieldState=$legacyTextFieldState, " +
            "textFieldSelectionManager=$textFieldSelectionManager" +
            ")"
}
