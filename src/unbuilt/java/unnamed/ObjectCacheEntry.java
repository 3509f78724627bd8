/*
 * Snapshot record holding one object. a copies the value from another record. b builds a new
 * record with the current snapshot's id and this record's value.
 */
package unnamed;

public final class ObjectCacheEntry extends a45 {
    public Object value;

    public ObjectCacheEntry(long id, Object value) {
        super(id);
        this.value = value;
    }

    @Override
    public final void a(a45 previous) {
        this.value = ((ObjectCacheEntry) previous).value;
    }

    @Override
    public final a45 b(long reuseId) {
        return new ObjectCacheEntry(SnapshotLock.currentSnapshot().getId(), value);
    }
}
