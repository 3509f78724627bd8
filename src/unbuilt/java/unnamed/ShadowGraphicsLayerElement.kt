/*
 * Builds a shadow layer node whose layer block is a SwitchLambda2 over this element with 15, and
 * replaces that block on update.
 */
package unnamed

data class ShadowGraphicsLayerElement(
    val elevation: Dp,
    val shape: ColorSchemeHolder,
    val clip: Boolean,
    val ambientColor: Color,
    val spotColor: Color,
) : NodeElement() {

    override fun create() = ShadowGraphicsLayerNode(SwitchLambda2(this, 15))

    override fun update(node: Node) {
        with(node as ShadowGraphicsLayerNode) {
            val block = SwitchLambda2(this@ShadowGraphicsLayerElement, 15)
            this.layerBlock = block
            // Only an attached coordinator's root is told to invalidate with the new block.
            if (coordinator.isAttached) {
                ConstantsHolder.coordinatorOf(this, 2).root?.invalidateLayerBlock(block, true)
            }
        }
    }
}
