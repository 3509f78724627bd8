/*
 * Callable that runs one of three layout steps for a PlacementDelegate, chosen by kind. Kind 0
 * runs a placement pass over the children, kind 1 applies the stored measure input to the outer
 * coordinator, and any other value places the outer coordinator itself. The placement pass works
 * in stages around placeChildren: reset each child's bookkeeping, run placement, then compare each
 * child's new order with the one saved before it.
 */
package unnamed;

public final class LayoutDelegateAction extends LambdaBase implements cw1 {
    public final int kind;
    public final PlacementDelegate owner;

    public LayoutDelegateAction(PlacementDelegate owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        tp5 unit = tp5.a;
        PlacementDelegate owner = this.owner;
        switch (kind) {
            case 0:
                LayoutDelegate layoutDelegate = owner.layoutDelegate;
                // Resets the order counter to zero before any child is placed.
                layoutDelegate.nextPlaceOrder = 0;
                LayoutNodeItem node = layoutDelegate.node;
                NodeVector resetChildren = node.children();
                int resetCount = resetChildren.size;
                if (resetCount > 0) {
                    Object[] resetItems = resetChildren.items;
                    int resetIndex = 0;
                    do {
                        PlacementDelegate child = ((LayoutNodeItem) resetItems[resetIndex]).layoutDelegate.placementDelegate;
                        // The old order is saved before it is set to Integer.MAX_VALUE so the
                        // later loop can detect reordering. A child still at Integer.MAX_VALUE
                        // after placeChildren was not placed in this pass.
                        child.previousPlaceOrder = child.placeOrder;
                        child.placeOrder = Integer.MAX_VALUE;
                        child.placed = false;
                        // Only InLayoutBlock usage is reset to NotUsed; other usage values are
                        // kept.
                        if (child.usage == UsageState.InLayoutBlock) {
                            child.usage = UsageState.NotUsed;
                        }
                        resetIndex++;
                    } while (resetIndex < resetCount);
                }
                LayoutNodeItem parentNode = layoutDelegate.node;
                NodeVector alignmentChildren = parentNode.children();
                int alignmentCount = alignmentChildren.size;
                if (alignmentCount > 0) {
                    Object[] alignmentItems = alignmentChildren.items;
                    int alignmentIndex = 0;
                    do {
                        ((LayoutNodeItem) alignmentItems[alignmentIndex]).layoutDelegate.placementDelegate.alignment.used = false;
                        alignmentIndex++;
                    } while (alignmentIndex < alignmentCount);
                }
                // While looking ahead, each child's chain-head flag is set before placeChildren
                // and cleared after it, so the flag is true only during that call.
                if (owner.coordinator().lookingAhead) {
                    NodeListView list = (NodeListView) node.childList();
                    int listSize = ((NodeVector) list.vector).size;
                    for (int listIndex = 0; listIndex < listSize; listIndex++) {
                        ((ChainNode) ((LayoutNodeItem) list.get(listIndex)).nodeChain.head).flag = true;
                    }
                }
                owner.coordinator().measureResult().placeChildren();
                if (owner.coordinator().lookingAhead) {
                    NodeListView list2 = (NodeListView) node.childList();
                    int listSize2 = ((NodeVector) list2.vector).size;
                    for (int listIndex2 = 0; listIndex2 < listSize2; listIndex2++) {
                        ((ChainNode) ((LayoutNodeItem) list2.get(listIndex2)).nodeChain.head).flag = false;
                    }
                }
                NodeVector orderChildren = node.children();
                int orderCount = orderChildren.size;
                if (orderCount > 0) {
                    Object[] orderItems = orderChildren.items;
                    int orderIndex = 0;
                    do {
                        LayoutNodeItem child = (LayoutNodeItem) orderItems[orderIndex];
                        LayoutDelegate childDelegate = child.layoutDelegate;
                        // The child's place order changed during this placement pass.
                        if (childDelegate.placementDelegate.previousPlaceOrder != child.placeOrder()) {
                            node.onOrderChanged();
                            node.onChildrenChanged();
                            if (child.placeOrder() == Integer.MAX_VALUE) {
                                if (childDelegate.lookaheadActive || dj2.C(child)) {
                                    LookaheadDelegate lookaheadDelegate = childDelegate.lookaheadDelegate;
                                    lookaheadDelegate.getClass();
                                    lookaheadDelegate.setPlaced(false);
                                }
                                childDelegate.placementDelegate.markNotPlaced();
                            }
                        }
                        orderIndex++;
                    } while (orderIndex < orderCount);
                }
                NodeVector finalChildren = node.children();
                int finalCount = finalChildren.size;
                if (finalCount > 0) {
                    Object[] finalItems = finalChildren.items;
                    int finalIndex = 0;
                    do {
                        AlignmentState alignment = ((LayoutNodeItem) finalItems[finalIndex]).layoutDelegate.placementDelegate.alignment;
                        // Saved for the next pass, which clears used again at its start.
                        alignment.previouslyUsed = alignment.used;
                        finalIndex++;
                    } while (finalIndex < finalCount);
                }
                return unit;
            case 1:
                // Kind 1 only forwards measureInput and leaves the child bookkeeping untouched.
                owner.layoutDelegate.outerCoordinator().applyInput(owner.measureInput);
                return unit;
            default:
                LayoutDelegate placingDelegate = owner.layoutDelegate;
                CoordinatorLayer layer = placingDelegate.outerCoordinator().parentLayer;
                // The parent layer's placement scope is preferred; the owner view's scope is used
                // only when there is no parent layer or no scope on it.
                n04 placementScope = layer != null ? layer.placementScope : null;
                if (placementScope == null) {
                    placementScope = ((OwnerView) OwnerLookup.requireOwner(placingDelegate.node)).getPlacementScope();
                }
                FragmentCallback layerBlock = owner.layerBlock;
                // Both branches place at the stored position plus the coordinator's own offset,
                // with the stored zIndex. They differ only in whether layerBlock is passed or
                // null.
                if (layerBlock == null) {
                    Size2 coordinator = placingDelegate.outerCoordinator();
                    long position = owner.position;
                    float zIndex = owner.zIndex;
                    placementScope.getClass();
                    n04.a(placementScope, coordinator);
                    coordinator.placeAt(OffsetMath.plus(position, coordinator.offset), zIndex, null);
                } else {
                    Size2 coordinator = placingDelegate.outerCoordinator();
                    long position = owner.position;
                    float zIndex = owner.zIndex;
                    placementScope.getClass();
                    n04.a(placementScope, coordinator);
                    coordinator.placeAt(OffsetMath.plus(position, coordinator.offset), zIndex, layerBlock);
                }
                return unit;
        }
    }
}
