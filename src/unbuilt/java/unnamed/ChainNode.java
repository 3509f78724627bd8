/*
 * Each node keeps a hit child in primary and a fallback chain in secondary. updateChild
 * re-resolves primary for a position, activates a newly chosen child, hands the update on, and
 * detaches the children of whichever chain lost the position. activateFirst, deactivateFirst and
 * isAttached walk the links recursively, detachChildren clears primary down the chain, and
 * onDetach drops both links.
 */
package unnamed;

public final class ChainNode extends Node implements ValueSupplier, SizeAwareNode {
    public ChainNode primary;
    public ChainNode secondary;
    public long timestamp;

    @Override
    public final Object getKey() {
        return NodeKeys.TRAVERSE_KEY;
    }

    public final void activateFirst() {
        ChainNode chainNode = secondary;
        if (chainNode != null) {
            chainNode.activateFirst();
        } else {
            ChainNode chainNode2 = primary;
            if (chainNode2 != null) {
                chainNode2.activateFirst();
            }
        }
    }

    @Override
    public final void onResized(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final void onDetach() {
        primary = null;
        secondary = null;
    }

    public final boolean isAttached() {
        ChainNode chainNode = primary;
        return chainNode == null ? secondary != null && secondary.isAttached() : chainNode.isAttached();
    }

    public final void deactivateFirst() {
        ChainNode chainNode = secondary;
        if (chainNode != null) {
            chainNode.deactivateFirst();
        } else {
            ChainNode chainNode2 = primary;
            if (chainNode2 != null) {
                chainNode2.deactivateFirst();
            }
        }
    }

    public final void detachChildren() {
        if (secondary != null) {
            secondary.detachChildren();
        }
        if (primary != null) {
            primary.detachChildren();
        }
        // Only primary is cleared here; secondary keeps its link until onDetach runs.
        primary = null;
    }

    /**
     * The previous primary is kept while it still contains the position, so the child search runs
     * only after the point leaves it; when node.attached is false the result is no child.
     */
    public final void updateChild(ModeHolder modeHolder) {
        ChainNode chainNode = primary;
        ChainNode chainNode2;
        if (chainNode != null && CoroutineLauncherKt.containsPoint(chainNode, LongConverter.toPosition(modeHolder))) {
            chainNode2 = chainNode;
        } else {
            if (!node.attached) {
                chainNode2 = null;
            } else {
                ValueRef valueRef = new ValueRef();
                // TargetFinder stores its match in valueRef, which stays null when no child
                // qualifies.
                CoroutineLauncherKt.traverseChildren(this, new TargetFinder(valueRef, this, modeHolder, 1));
                chainNode2 = (ChainNode) ((ValueSupplier) valueRef.value);
            }
        }
        // Exactly one branch runs. A first hit activates the new child and detaches the secondary
        // chain's children. A lost hit passes the update to secondary and detaches the old child.
        // A switch activates the new child and detaches the old one. An unchanged hit, or no hit
        // on either side, just forwards the update.
        if (chainNode2 != null && chainNode == null) {
            chainNode2.activateFirst();
            chainNode2.updateChild(modeHolder);
            if (secondary != null) {
                secondary.detachChildren();
            }
        } else if (chainNode2 == null && chainNode != null) {
            if (secondary != null) {
                secondary.activateFirst();
                secondary.updateChild(modeHolder);
            }
            chainNode.detachChildren();
        } else if (!Intrinsics.areEqual(chainNode2, chainNode)) {
            if (chainNode2 != null) {
                chainNode2.activateFirst();
                chainNode2.updateChild(modeHolder);
            }
            if (chainNode != null) {
                chainNode.detachChildren();
            }
        } else if (chainNode2 != null) {
            chainNode2.updateChild(modeHolder);
        } else {
            if (secondary != null) {
                secondary.updateChild(modeHolder);
            }
        }
        primary = chainNode2;
    }
}
