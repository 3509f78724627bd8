/*
 * A snapshot with no state of its own: it is built with id 0 and an empty invalid set, and it
 * forwards invalid ids, pending changes, snapshot id, initialization and modification records to
 * its parent, or to the global snapshot when the parent is null. It keeps its own read observer,
 * combining the given observer with the parent's or the global one. It reports no write observer.
 * Nested activation is refused, and nested snapshots are taken from the parent with this scope's
 * observer merged in.
 */
package unnamed;

public final class DelegatingScope extends SnapshotState {
    public final SnapshotState parent;
    public final boolean mergeParentObserver;
    public final boolean disposeParent;
    public FragmentCallback readObserver;
    public final long id;

    public DelegatingScope(SnapshotState parent, FragmentCallback observer, boolean mergeParentObserver, boolean disposeParent) {
        super(0L, IdSet.EMPTY);
        SnapshotGuard guard = SnapshotLock.guard;
        this.parent = parent;
        this.mergeParentObserver = mergeParentObserver;
        this.disposeParent = disposeParent;
        FragmentCallback parentObserver;
        // When there is no parent, or the parent has no read observer, the global snapshot's
        // observer is merged instead.
        if (parent == null || (parentObserver = parent.readObserver()) == null) {
            parentObserver = SnapshotLock.global.observer;
        }
        this.readObserver = SnapshotLock.mergeObservers(observer, parentObserver, mergeParentObserver);
        // This id comes from Dimension.nextId and is separate from snapshotId(), which is read
        // from the parent.
        this.id = Dimension.nextId();
    }

    @Override
    public final void dispose() {
        this.disposed = true;
        // The parent is disposed too only when disposeParent was set at construction, and a null
        // parent is skipped.
        if (this.disposeParent) {
            SnapshotState parent = this.parent;
            if (parent != null) {
                parent.dispose();
            }
        }
    }

    @Override
    public final IdSet invalidIds() {
        return getParentOrDefault().invalidIds();
    }

    @Override
    public final FragmentCallback readObserver() {
        return this.readObserver;
    }

    @Override
    public final boolean hasPendingChanges() {
        return getParentOrDefault().hasPendingChanges();
    }

    @Override
    public final long snapshotId() {
        return getParentOrDefault().snapshotId();
    }

    @Override
    public final FragmentCallback writeObserver() {
        return null;
    }

    @Override
    public final void nestedActivated() {
        Preconditions.fail();
        // Reached only if fail returns; throwing null then ends the call with a
        // NullPointerException.
        throw null;
    }

    @Override
    public final void nestedDeactivated() {
        Preconditions.fail();
        throw null;
    }

    @Override
    public final void notifyInitialized() {
        getParentOrDefault().notifyInitialized();
    }

    @Override
    public final void recordModified(y35 state) {
        getParentOrDefault().recordModified(state);
    }

    @Override
    public final SnapshotState takeNested(FragmentCallback observer) {
        FragmentCallback merged = SnapshotLock.mergeObservers(observer, this.readObserver, true);
        // When the parent observer was not merged at construction, the nested snapshot is taken
        // from the parent with no observer and then wrapped with the merged one. Otherwise the
        // parent gets the merged observer directly.
        if (!this.mergeParentObserver) {
            return SnapshotLock.withObserver(getParentOrDefault().takeNested(null), merged, true);
        }
        return getParentOrDefault().takeNested(merged);
    }

    public final SnapshotState getParentOrDefault() {
        SnapshotState snapshotState = this.parent;
        return snapshotState == null ? SnapshotLock.global : snapshotState;
    }
}
