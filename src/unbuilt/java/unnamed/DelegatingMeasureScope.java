/*
 * Serves as the measure scope for subcomposing layout code. Density, font scale, layout direction,
 * unit conversions and layout calls all go to the LayoutScope read from the SubcomposeState at
 * construction, while subcompose works on that state's slot maps and the root's child list. The
 * scope reference is captured once, so a later reassignment of state.measureScope is not seen
 * here. subcompose keeps per-pass bookkeeping in the state (currentApproachIndex,
 * approachComposedSlotIds, movedCount), so the order of its calls within a pass decides where each
 * slot id is recorded.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class DelegatingMeasureScope implements SubcomposeMeasureScope, MeasureScope {
    public final SubcomposeState state;
    public final LayoutScope scope;

    public DelegatingMeasureScope(SubcomposeState state) {
        this.state = state;
        this.scope = state.measureScope;
    }

    @Override
    public final float toDp(long value) {
        return this.scope.toDp(value);
    }

    @Override
    public final MeasureResult layout(int width, int height, Map alignmentLines, FragmentCallback placementBlock) {
        // The plain layout call passes null for rulers and otherwise behaves like
        // layoutWithAlignment.
        return this.scope.layoutWithAlignment(width, height, alignmentLines, null, placementBlock);
    }

    @Override
    public final long toSp(float value) {
        return this.scope.toSp(value);
    }

    @Override
    public final float toDpFromPx(int value) {
        return this.scope.toDpFromPx(value);
    }

    @Override
    public final float toEmFromDp(float value) {
        // Divides by density, so 30 at density 3 gives 10. toPxFromDp below multiplies instead, so
        // 10 at density 3 gives 30.
        return value / this.scope.getDensity();
    }

    @Override
    public final float getFontScale() {
        return this.scope.fontScale;
    }

    @Override
    public final boolean isLookingAhead() {
        return this.scope.isLookingAhead();
    }

    @Override
    public final float getDensity() {
        return this.scope.density;
    }

    @Override
    public final float toPxFromDp(float value) {
        return this.scope.getDensity() * value;
    }

    @Override
    public final LayoutDirection getLayoutDirection() {
        return this.scope.layoutDirection;
    }

    @Override
    public final MeasureResult layoutWithAlignment(int width, int height, Map alignmentLines, FragmentCallback rulers, FragmentCallback placementBlock) {
        return this.scope.layoutWithAlignment(width, height, alignmentLines, rulers, placementBlock);
    }

    @Override
    public final int toPx(float value) {
        return this.scope.toPx(value);
    }

    @Override
    public final List subcompose(Function2 content, Object slotId) {
        // Returns the measurables for slotId and composes, reuses or recomposes the slot's node as
        // needed. The path runs through the fast return, then the approach bookkeeping, then one
        // of the compose branches, and ends at the final lookup in currentlyComposed.
        SubcomposeState state = this.state;
        LayoutNode root = state.root;
        SlotMap precomposeMap = state.precomposeMap;
        LayoutNode nodeToRecompose = (LayoutNode) precomposeMap.get(slotId);
        // Fast path: if the slot was precomposed and its node sits among the first activeCount
        // children of root, its measurables are returned as they are and none of the approach
        // bookkeeping below is touched.
        if (nodeToRecompose != null && ((ThreadLocalPool) ((VectorList) root.getChildren()).vector).indexOf(nodeToRecompose) < state.activeCount) {
            return nodeToRecompose.getMeasurables();
        }

        SlotMap approachMeasured = state.approachMeasured;
        SlotMap currentlyComposed = state.currentlyComposed;
        ThreadLocalPool approachPrecomposedPool = state.approachComposedSlotIds;
        // The write position may equal the list size, which means append, but it may not exceed
        // it.
        if (approachPrecomposedPool.size < state.currentApproachIndex) {
            ErrorChecks.fail("Error: currentApproachIndex cannot be greater than the size of theapproachComposedSlotIds list.");
        }

        LayoutNode content1 = (LayoutNode) precomposeMap.get(slotId);
        int index = approachPrecomposedPool.size;
        int precomposedCount = state.currentApproachIndex;
        // Slot ids are recorded in call order. At the end of the list the id is appended.
        // Otherwise the entry at that position, left from an earlier pass, is overwritten. For
        // example, with size 3 and index 1, slot 1 is replaced.
        if (index == precomposedCount) {
            approachPrecomposedPool.add(slotId);
        } else {
            Object[] slots = approachPrecomposedPool.content;
            Object oldSlot = slots[precomposedCount];
            slots[precomposedCount] = slotId;
        }

        // Advancing after recording makes the next call in this pass write the following position.
        ++state.currentApproachIndex;
        boolean isComposed = currentlyComposed.contains(slotId);
        // A slot that is neither composed nor precomposed gets a fresh node, and its measure entry
        // is stored under the same id.
        if (!isComposed && content1 == null) {
            state.composeNewSlot(slotId, content, false);
            approachMeasured.put(slotId, state.measureEntryFor(slotId));
        } else {
            // A precomposed slot that is not yet composed has its node moved to the end of root's
            // children (attachIndex is the current child count). Its map entry then moves from
            // precomposeMap to currentlyComposed, and a remeasure is requested only while root is
            // attached.
            if (!isComposed && content1 != null) {
                int detachIndex = ((ThreadLocalPool) ((VectorList) root.getChildren()).vector).indexOf(content1);
                int attachIndex = ((ThreadLocalPool) ((VectorList) root.getChildren()).vector).size;
                state.moveNode(detachIndex, attachIndex);
                ++state.movedCount;
                precomposeMap.remove(slotId);
                currentlyComposed.put(slotId, content1);
                approachMeasured.put(slotId, state.measureEntryFor(slotId));
                if (root.isAttached()) {
                    state.requestRemeasure();
                }
            }

            LayoutNode node = (LayoutNode) currentlyComposed.get(slotId);
            SlotComposition noComposition = null;
            NodeState oldMeasurePolicy;
            if (node != null) {
                oldMeasurePolicy = (NodeState) state.nodeStates.get(node);
            } else {
                oldMeasurePolicy = null;
            }
            // Recomposes only when the node's state is flagged, then updates the state whenever it
            // holds a composition, even if no recompose ran.
            if (oldMeasurePolicy != null && oldMeasurePolicy.needsRecompose) {
                state.recomposeNode(node, slotId, false, content);
            }
            if ((oldMeasurePolicy != null ? oldMeasurePolicy.composition : noComposition) != null) {
                state.updateNodeState(oldMeasurePolicy, true);
            }
        }

        LayoutNode composedNode = (LayoutNode) currentlyComposed.get(slotId);
        if (composedNode != null) {
            // Every child measurable is marked forced before the list is handed back.
            List measurables = composedNode.layoutDelegate.measurePass.getChildMeasurables();
            VectorList measurableList = (VectorList) measurables;
            int count = ((ThreadLocalPool) measurableList.vector).size;
            for (int i = 0; i < count; i++) {
                ((MeasurableItem) measurableList.get(i)).measureState.forced = true;
            }
            return measurables;
        }
        // Reached when no node is registered for slotId after the steps above.
        return EmptyItems.INSTANCE;
    }

    @Override
    public final long toPxFromSp(float value) {
        return this.scope.toPxFromSp(value);
    }

    @Override
    public final long toPxFromSpLong(long value) {
        return this.scope.toPxFromSpLong(value);
    }

    @Override
    public final long toDpFromSpLong(long value) {
        return this.scope.toDpFromSpLong(value);
    }

    @Override
    public final float toSpFromPx(long value) {
        return this.scope.toSpFromPx(value);
    }
}
