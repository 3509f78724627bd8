/*
 * Tracks which layout nodes read which values while this layout was placed, and asks those nodes
 * to relayout when the values change or go away. The observers map links each IndexedRef key to a
 * set of WeakRef-wrapped nodes. recordObservation prunes dead or detached nodes and then files a
 * node under a key, and notifyObservers requests relayouts for one set. performSnapshotRead hands
 * an observed read pass to the owner's snapshot observer, then turns the ReadTracker's per-key
 * states into relayout requests. applyMeasureResult chooses between notifying every observer and
 * rerunning that read pass, and isLookingAhead picks the kind of relayout.
 */
package unnamed;

import java.util.Map;

abstract public class ObservedLayoutWrapper
extends Size2 implements BooleanListener, LayoutScope
{
    
    /**
     * Keys and per-key states from read passes. It is created on first use by performSnapshotRead.
     */
    public ReadTracker snapshotState;
    /**
     * Maps each IndexedRef key to a MapKey set of WeakRef nodes. It stays null until
     * recordObservation first runs and is emptied whole by applyMeasureResult when a result has no
     * rulers block.
     */
    public ObjectMap observers;
    public PlacementCache intrinsicsCache;
    /**
     * Rulers block of the last result whose reads were observed. It is compared by reference, so a
     * new but equal block still triggers a new read pass.
     */
    public OneArgFunction lastConstraints;
    /**
     * Reused across applyMeasureResult calls; only its result is swapped for the newest measure
     * result.
     */
    public TaskRunner measurementResult;
    public final DensityWrapper invalidationListener;
    public boolean pendingInvalidate;
    public boolean lookaheadFlag;
    /**
     * While true, applyMeasureResult returns without doing anything.
     */
    public boolean cacheValid;
    
    
    public ObservedLayoutWrapper() {
        super();
        this.invalidationListener = new DensityWrapper(this, 0);
    }
    
    
    /**
     * Tells alignment lines that they changed. When Checks.isEqual matches the parent's layout
     * node (null without a parent) with root's own node, the parent owner of that node's measure
     * pass is notified, if it exists and has alignment lines. Otherwise the node's own
     * measure-pass alignment lines are notified.
     */
    public static void invalidateOwnerScopes(final ComposeRoot root) {
        final ComposeRoot parent = root.parent;
        final ErrorHandler layoutNode = root.layoutNode;
        ErrorHandler parentNode;
        if (parent != null) {
            parentNode = parent.layoutNode;
        }
        else {
            parentNode = null;
        }
        if (Checks.isEqual(parentNode, layoutNode)) {
            final AlignmentOwner owner = layoutNode.layoutDelegate.measurePassDelegate.getParentOwner();
            if (owner != null) {
                final AlignmentLinesState alignmentLines = ((AlignmentOwnerImpl)owner).alignmentLines;
                if (alignmentLines != null) {
                    alignmentLines.onAlignmentsChanged();
                }
            }
        }
        else {
            layoutNode.layoutDelegate.measurePassDelegate.alignmentLines.onAlignmentsChanged();
        }
    }
    
    /**
     * Lazily created placement cache.
     */
    public final PlacementCache getIntrinsicsCache() {
        PlacementCache cache = this.intrinsicsCache;
        if (cache == null) {
            cache = new PlacementCache(this);
            this.intrinsicsCache = cache;
        }
        return cache;
    }
    
    /**
     * Returns Integer.MIN_VALUE when detached or when getAlignmentOffset has no value. Otherwise
     * it returns the offset plus this layout's position on the matching axis from packedOffset:
     * the high 32 bits for a VerticalAlignmentKey, the low 32 bits for any other key. Example:
     * packedOffset (5L << 32) | 7 with offset 10 gives 15 for a vertical line and 17 otherwise.
     */
    @Override
    public final int calculateAlignment(final AlignmentLineKey line) {
        if (this.isAttached()) {
            final int alignmentOffset = this.getAlignmentOffset(line);
            if (alignmentOffset != Integer.MIN_VALUE) {
                final long offset = this.packedOffset;
                int n;
                if (line instanceof VerticalAlignmentKey) {
                    n = (int)(offset >> 32);
                }
                else {
                    n = (int)(0xFFFFFFFFL & offset);
                }
                return alignmentOffset + n;
            }
        }
        return Integer.MIN_VALUE;
    }
    
    
    /**
     * With false, notifications from this wrapper use requestRelayout. A subclass returning true
     * switches them to requestLookaheadRelayout.
     */
    @Override
    public boolean isLookingAhead() {
        return false;
    }
    
    
    /**
     * Requests one relayout for each live node in the set and skips WeakRefs whose node is gone.
     * The set itself is left unchanged, so callers that want it dropped remove it themselves, as
     * applyMeasureResult and performSnapshotRead do.
     */
    public final void notifyObservers(final MapKey nodes) {
        final Object[] elements = nodes.elements;
        final long[] metadata = nodes.metadata;
        final int last = metadata.length - 2;
        if (last >= 0) {
            int group = 0;
            while (true) {
                // A group whose eight metadata bytes are all empty or deleted markers fails the
                // test below and is skipped whole.
                long slots = metadata[group];
                // Each metadata byte below 0x80 marks a filled slot of the group.
                if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                    // Every group but the last scans 8 slots. For the last group, group - last is
                    // 0, its complement shifted down gives 1, and only 7 slots are read before the
                    // walk stops. With 3 metadata longs, last is 1: group 0 reads slots 0 to 7 and
                    // group 1 reads slots 8 to 14, slot k of group g being element g * 8 + k.
                    final int count = 8 - (~(group - last) >>> 31);
                    for (int i = 0; i < count; ++i) {
                        if ((0xFFL & slots) < 128L) {
                            final ErrorHandler node = (ErrorHandler) ((WeakRef) elements[(group << 3) + i]).get();
                            if (node != null) {
                                if (this.isLookingAhead()) {
                                    node.requestLookaheadRelayout(false);
                                }
                                else {
                                    node.requestRelayout(false);
                                }
                            }
                        }
                        slots >>= 8;
                    }
                    if (count != 8) {
                        return;
                    }
                }
                if (group == last) {
                    return;
                }
                ++group;
            }
        }
    }
    
    
    /**
     * Each call first runs the two cleanup passes below over every key, so its cost grows with all
     * tracked entries. Only then is node filed under key as a new WeakRef, with the map and the
     * key's set created when missing.
     */
    public final void recordObservation(final ErrorHandler node, final IndexedRef key) {
        final ObjectMap observers = this.observers;
        if (observers != null) {
            // Drop references to nodes that are gone or detached.
            final Object[] values = observers.values;
            final long[] metadata = observers.metadata;
            final int last = metadata.length - 2;
            if (last >= 0) {
                int group = 0;
                while (true) {
                    long slots = metadata[group];
                    if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                        final int count = 8 - (~(group - last) >>> 31);
                        for (int i = 0; i < count; ++i) {
                            if ((slots & 0xFFL) < 128L) {
                                final MapKey nodes = (MapKey) values[(group << 3) + i];
                                final Object[] elements = nodes.elements;
                                final long[] nodeMetadata = nodes.metadata;
                                final int nodeLast = nodeMetadata.length - 2;
                                if (nodeLast >= 0) {
                                    int nodeGroup = 0;
                                    while (true) {
                                        long nodeSlots = nodeMetadata[nodeGroup];
                                        if ((~nodeSlots << 7 & nodeSlots & 0x8080808080808080L) != 0x8080808080808080L) {
                                            final int nodeCount = 8 - (~(nodeGroup - nodeLast) >>> 31);
                                            for (int j = 0; j < nodeCount; ++j) {
                                                if ((nodeSlots & 0xFFL) < 128L) {
                                                    final int index = (nodeGroup << 3) + j;
                                                    final ErrorHandler observed = (ErrorHandler) ((WeakRef) elements[index]).get();
                                                    if (observed == null || !observed.isAttached()) {
                                                        nodes.removeAt(index);
                                                    }
                                                }
                                                nodeSlots >>= 8;
                                            }
                                            if (nodeCount != 8) {
                                                break;
                                            }
                                        }
                                        if (nodeGroup == nodeLast) {
                                            break;
                                        }
                                        ++nodeGroup;
                                    }
                                }
                            }
                            slots >>= 8;
                        }
                        if (count != 8) {
                            break;
                        }
                    }
                    if (group == last) {
                        break;
                    }
                    ++group;
                }
            }
        }
        final ObjectMap observers2 = this.observers;
        if (observers2 != null) {
            // Remove entries left without any node.
            final long[] metadata = observers2.metadata;
            final int last = metadata.length - 2;
            if (last >= 0) {
                int group = 0;
                while (true) {
                    long slots = metadata[group];
                    if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                        final int count = 8 - (~(group - last) >>> 31);
                        for (int i = 0; i < count; ++i) {
                            if ((slots & 0xFFL) < 128L) {
                                final int index = (group << 3) + i;
                                final MapKey nodes = (MapKey) observers2.values[index];
                                if (nodes.isEmpty()) {
                                    observers2.removeAt(index);
                                }
                            }
                            slots >>= 8;
                        }
                        if (count != 8) {
                            break;
                        }
                    }
                    if (group == last) {
                        break;
                    }
                    ++group;
                }
            }
        }
        ObjectMap observers3 = this.observers;
        if (observers3 == null) {
            observers3 = new ObjectMap();
            this.observers = observers3;
        }
        Object value = observers3.get(key);
        if (value == null) {
            value = new MapKey();
            observers3.put(key, value);
        }
        ((MapKey)value).add(new WeakRef(node));
    }
    
    /**
     * Runs one observed read pass and turns its outcome into relayout requests. When the owner and
     * its snapshot observer both exist, a MeasureReadBlock carrying position, size and taskRunner
     * is passed to observeReads with taskRunner as the scope and ON_CHANGED as the callback.
     * Afterwards each tracked key's state decides its fate: state 3 queues the key for removal,
     * any other non-zero state pulls the key's nodes out of observers for relayout, and 0 leaves
     * it alone.
     */
    public final void performSnapshotRead(final TaskRunner taskRunner, final long position, final long size) {
        final ObjectMap observers = this.observers;
        ReadTracker snapshotState = this.snapshotState;
        if (snapshotState == null) {
            snapshotState = new ReadTracker();
            this.snapshotState = snapshotState;
        }
        final LayoutOwner owner = this.getLayoutNode().owner;
        if (owner != null) {
            final SnapshotReadObserver snapshotObserver = ((OwnerView)owner).getSnapshotObserver();
            if (snapshotObserver != null) {
                final ReadCallbacks callback = ReadCallbacks.ON_CHANGED;
                final MeasureReadBlock block = new MeasureReadBlock(this, position, size, taskRunner);
                snapshotObserver.typeAdapter.observeReads(taskRunner, callback, block);
            }
        }
        final boolean lookingAhead = this.isLookingAhead();
        // Scratch sets held by the tracker; both are cleared before the method returns, so they
        // start empty on the next call.
        final MapKey pendingNodes = (MapKey)snapshotState.pendingNodes;
        final MapKey removedKeys = (MapKey)snapshotState.removedKeys;
        final int trackedCount = snapshotState.size;
        for (int i = 0; i < trackedCount; ++i) {
            final byte state = ((byte[])snapshotState.states)[i];
            if (state == 3) {
                final IndexedRef key = ((IndexedRef[])snapshotState.keys)[i];
                removedKeys.add(key);
            }
            else if (state != 0 && observers != null) {
                final IndexedRef key = ((IndexedRef[])snapshotState.keys)[i];
                final MapKey nodes = (MapKey)observers.remove(key);
                if (nodes != null) {
                    pendingNodes.addAll(nodes);
                }
            }
        }
        // Compact the tracked keys and reset their states.
        final int trackedCount2 = snapshotState.size;
        // Keys whose state is 2 are dropped, and later keys shift left by the number dropped so
        // far. Every state is then reset to 2, so on the next call a key keeps its place only if
        // its state was changed in between. Example: states 1, 2, 3, 2 over four keys keep keys 0
        // and 2 at indices 0 and 1, null out indices 2 and 3, and cut size to 2.
        int removed = 0;
        for (int i = 0; i < trackedCount2; ++i) {
            final byte[] states = (byte[])snapshotState.states;
            if (states[i] == 2) {
                ++removed;
            }
            else if (removed > 0) {
                final IndexedRef[] keys = (IndexedRef[])snapshotState.keys;
                keys[i - removed] = keys[i];
            }
            states[i] = 2;
        }
        final int end = snapshotState.size;
        for (int i = end - removed; i < end; ++i) {
            ((IndexedRef[])snapshotState.keys)[i] = null;
        }
        snapshotState.size -= removed;
        // Removed keys are resolved up the parent chain. The search starts at the parent layout,
        // or at this wrapper when there is none, and climbs to the first wrapper whose tracker
        // still lists the key, or else to the topmost wrapper. That wrapper's observers lose the
        // key, and its nodes are notified.
        final ObservedLayoutWrapper parentLayout = this.getParentLayout();
        final Object[] removedElements = removedKeys.elements;
        final long[] removedMetadata = removedKeys.metadata;
        final int removedLast = removedMetadata.length - 2;
        if (removedLast >= 0) {
            int group = 0;
            while (true) {
                long slots = removedMetadata[group];
                if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                    final int count = 8 - (~(group - removedLast) >>> 31);
                    for (int i = 0; i < count; ++i) {
                        if ((slots & 0xFFL) < 128L) {
                            final IndexedRef indexedRef = (IndexedRef) removedElements[(group << 3) + i];
                            ObservedLayoutWrapper start;
                            if (parentLayout == null) {
                                start = this;
                            }
                            else {
                                start = parentLayout;
                            }
                            // Find the wrapper that still tracks this key.
                            ObservedLayoutWrapper holder = start;
                            while (true) {
                                final ReadTracker holderState = holder.snapshotState;
                                if (holderState != null && ArrayUtil.contains((IndexedRef[])holderState.keys, indexedRef)) {
                                    break;
                                }
                                final ObservedLayoutWrapper next = holder.getParentLayout();
                                if (next == null) {
                                    break;
                                }
                                holder = next;
                            }
                            final ObjectMap holderObservers = holder.observers;
                            MapKey nodes;
                            if (holderObservers != null) {
                                nodes = (MapKey)holderObservers.remove(indexedRef);
                            }
                            else {
                                nodes = null;
                            }
                            if (nodes != null) {
                                // Notifying through start uses that wrapper's isLookingAhead,
                                // which may belong to the parent rather than this wrapper.
                                start.notifyObservers(nodes);
                            }
                        }
                        slots >>= 8;
                    }
                    if (count != 8) {
                        break;
                    }
                }
                if (group == removedLast) {
                    break;
                }
                ++group;
            }
        }
        removedKeys.clear();
        // Pending nodes came from keys with a non-zero state other than 3. They are asked to
        // relayout using the isLookingAhead value read after the read pass.
        final Object[] pendingElements = pendingNodes.elements;
        final long[] pendingMetadata = pendingNodes.metadata;
        final int pendingLast = pendingMetadata.length - 2;
        if (pendingLast >= 0) {
            int group = 0;
            while (true) {
                long slots = pendingMetadata[group];
                if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                    final int count = 8 - (~(group - pendingLast) >>> 31);
                    for (int i = 0; i < count; ++i) {
                        if ((slots & 0xFFL) < 128L) {
                            final ErrorHandler node = (ErrorHandler) ((WeakRef) pendingElements[(group << 3) + i]).get();
                            if (node != null) {
                                if (lookingAhead) {
                                    node.requestLookaheadRelayout(false);
                                }
                                else {
                                    node.requestRelayout(false);
                                }
                            }
                        }
                        slots >>= 8;
                    }
                    if (count != 8) {
                        break;
                    }
                }
                if (group == pendingLast) {
                    break;
                }
                ++group;
            }
        }
        pendingNodes.clear();
    }
    
    
    /**
     * Both dimensions must fit in 24 bits. Any bit in the top byte, as with 16777216 or any
     * negative size, sends an out-of-range message to ArgumentErrors.fail before the result is
     * built.
     */
    @Override
    public final LayoutResult createResult(final int width, final int height, final Map alignmentLines, final OneArgFunction rulersBlock, final OneArgFunction placementBlock) {
        if ((width & 0xFF000000) != 0x0 || (0xFF000000 & height) != 0x0) {
            final StringBuilder sb = new StringBuilder("Size(");
            sb.append(width);
            sb.append(" x ");
            sb.append(height);
            sb.append(") is out of range. Each dimension must be between 0 and 16777215.");
            ArgumentErrors.fail(sb.toString());
        }
        // The result keeps a reference to this wrapper along with the size, the alignment lines
        // and both blocks.
        return new LayoutResultImpl(width, height, alignmentLines, rulersBlock, placementBlock, this);
    }
    
    public abstract LayoutResult getMeasureResult();
    
    /**
     * Null at the top of the chain, where performSnapshotRead ends its upward search.
     */
    public abstract ObservedLayoutWrapper getParentLayout();
    
    public abstract long getLastSize();
    
    public abstract void onLayoutInvalidated();
    
    public abstract int getAlignmentOffset(AlignmentLineKey p0);
    
    public abstract ErrorHandler getLayoutNode();
    
    public abstract ObservedLayoutWrapper getLookaheadWrapper();
    
    public abstract NodeCoordinates getMeasurementState();
    
    public abstract boolean isAttached();
    
    /**
     * Reacts to a new measure result unless cacheValid is set. A result without a rulers block
     * asks every observed node to relayout and clears the map. With a block, the read pass in
     * performSnapshotRead is rerun only when the block differs by reference from lastConstraints.
     * It is also rerun when the block is unchanged, the intrinsics cache holds values, and the
     * rounded root position or the size differs from the cached ones.
     */
    public final void applyMeasureResult(final LayoutResult measureResult) {
        final ObjectMap observers = this.observers;
        if (!this.cacheValid) {
            final OneArgFunction rulers = measureResult.getRulers();
            if (rulers == null) {
                if (observers != null) {
                    final Object[] values = observers.values;
                    final long[] metadata = observers.metadata;
                    final int last = metadata.length - 2;
                    if (last >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = metadata[group];
                            if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                                final int count = 8 - (~(group - last) >>> 31);
                                for (int i = 0; i < count; ++i) {
                                    if ((0xFFL & slots) < 128L) {
                                        this.notifyObservers((MapKey) values[(group << 3) + i]);
                                    }
                                    slots >>= 8;
                                }
                                if (count != 8) {
                                    break;
                                }
                            }
                            if (group == last) {
                                break;
                            }
                            ++group;
                        }
                    }
                    observers.clear();
                    return;
                }
            }
            else {
                boolean changed = this.lastConstraints != rulers;
                long position;
                long size;
                // A new block skips the position check and passes size 0 with a fixed position
                // constant. An unchanged block with an empty cache leaves changed false, so
                // nothing is redone.
                if (!changed && this.getIntrinsicsCache().hasValues) {
                    final NodeCoordinates measurementState = this.getMeasurementState();
                    position = CoroutineLauncherKt.roundOffset(measurementState.toRootPosition(0L));
                    size = measurementState.getSize();
                    changed = !PackedOffset.isSame(position, this.getIntrinsicsCache().position) || !PackedSize.isSame(size, this.getIntrinsicsCache().size);
                }
                else {
                    size = 0L;
                    position = 9223372034707292159L;
                }
                if (changed) {
                    // The TaskRunner is created once and then reused, with its result replaced by
                    // the newest result before the read pass.
                    TaskRunner taskRunner = this.measurementResult;
                    if (taskRunner != null) {
                        taskRunner.result = measureResult;
                    }
                    else {
                        taskRunner = new TaskRunner(measureResult, this);
                        this.measurementResult = taskRunner;
                    }
                    this.performSnapshotRead(taskRunner, position, size);
                    // Recording the block after the pass makes the next call with the same block
                    // compare position and size instead of rerunning outright.
                    this.lastConstraints = measureResult.getRulers();
                }
            }
        }
    }
    
    /**
     * Stores b in lookaheadFlag when the parent layout's node matches this wrapper's node, or when
     * the parent's node is in the LayingOut or LookaheadLayingOut state. If neither holds, the
     * flag keeps its old value.
     */
    @Override
    public final void onChanged(final boolean b) {
        final ObservedLayoutWrapper parentLayout = this.getParentLayout();
        ErrorHandler parentNode;
        if (parentLayout != null) {
            parentNode = parentLayout.getLayoutNode();
        }
        else {
            parentNode = null;
        }
        if (Checks.isEqual(parentNode, this.getLayoutNode())) {
            this.lookaheadFlag = b;
            return;
        }
        if ((parentNode != null ? parentNode.layoutDelegate.layoutState : null) != NodeLayoutState.LayingOut
                && (parentNode != null ? parentNode.layoutDelegate.layoutState : null) != NodeLayoutState.LookaheadLayingOut) {
            return;
        }
        this.lookaheadFlag = b;
    }
}
