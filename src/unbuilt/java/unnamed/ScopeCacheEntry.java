/*
 * Snapshot record for a cached value. It holds the value, a table of state objects with an int per
 * key, a dependency hash, and the snapshot id and write count from its last check. validate reuses
 * the value when the id and write count still match. When they differ, it recomputes the hash over
 * the table and compares. computeHash walks the table's groups of eight slots and descends one
 * level into nested SnapshotNode records. Registered observers get start before the walk and done
 * after it.
 */
package unnamed;

public final class ScopeCacheEntry extends a45 {
    /**
     * Marks a record with no value yet; validate returns false while value is UNSET.
     */
    public static final Object UNSET = new Object();
    /**
     * Hash from computeHash, compared in validate only when the snapshot id or write count
     * changed.
     */
    public int lastHash;
    /**
     * This id and the lastId write count come from the last successful validate; a match lets
     * validate skip hashing.
     */
    public long lastVersion;
    public int lastId;
    /**
     * Keys are state objects; only keys whose int value is 1 feed the top-level hash.
     */
    public HashTable slotTable;
    public Object value;

    public ScopeCacheEntry(long id) {
        super(id);
        HashTable emptyTable = Defaults.emptyTable;
        // getClass throws if the shared empty table is null.
        emptyTable.getClass();
        this.slotTable = emptyTable;
        this.value = UNSET;
    }

    @Override
    public final void a(a45 other) {
        ScopeCacheEntry entry = (ScopeCacheEntry) other;
        // Copies table, value and hash but leaves lastVersion and lastId as they were.
        this.slotTable = entry.slotTable;
        this.value = entry.value;
        this.lastHash = entry.lastHash;
    }

    @Override
    public final a45 b(long id) {
        // The new record has the empty table and UNSET, so it fails validate until a value is set.
        return new ScopeCacheEntry(id);
    }

    public final boolean validate(SnapshotNode opt, SnapshotState derivedState) {
        Object lock = SnapshotLock.lock;
        boolean valid;
        boolean changed;
        // The id and write count are compared under the shared lock, the same lock used when they
        // are stored below.
        synchronized (lock) {
            valid = true;
            changed = !(this.lastVersion == derivedState.getId() && this.lastId == derivedState.getWriteCount());
        }

        // Invalid when no value is set, or when the state changed and the new hash differs. For
        // example, with lastVersion 5 and lastId 2, state id 5 with write count 3 counts as
        // changed and forces a rehash. When nothing changed, computeHash is never called.
        if (this.value == UNSET || changed && this.lastHash != this.computeHash(opt, derivedState)) {
            valid = false;
        }

        // Only a valid record stores the new id and write count, so an invalid one is hashed again
        // on its next check.
        if (valid && changed) {
            synchronized (lock) {
                this.lastVersion = derivedState.getId();
                this.lastId = derivedState.getWriteCount();
            }
        }

        return valid;
    }

    public final int computeHash(SnapshotNode node, SnapshotState state) {
        HashTable table;
        synchronized (SnapshotLock.lock) {
            // Only the table reference is read under the lock; the walk uses that reference
            // afterwards.
            table = this.slotTable;
        }
        int h = 7;
        // An empty table returns the seed 7 without notifying any observer.
        if (table.size == 0) {
            return 7;
        }
        // start runs on each observer before the walk, and done runs in finally, so the calls stay
        // paired even when the walk throws.
        ThreadLocalPool observers = GlobalSnapshot.observers();
        Object[] elements = observers.content;
        int count = observers.size;
        for (int i = 0; i < count; i++) {
            ((SnapshotHandler) elements[i]).start();
        }

        try {
            Object[] keys = table.keys;
            int[] slots = table.values;
            long[] metadata = table.metadata;
            // One control long covers eight slots; groups 0 through length are visited, and a
            // negative length means no group is visited.
            int length = metadata.length - 2;
            if (length >= 0) {
                h = 7;
                int group = 0;
                while (true) {
                    long control = metadata[group];
                    // Scan only groups that hold at least one occupied slot
                    if ((~control << 7 & control & -9187201950435737472L) != -9187201950435737472L) {
                        // slotCount is 8 for every group before the last. At the last group, group
                        // - length is 0, ~0 >>> 31 is 1, and slotCount is 7.
                        int slotCount = 8 - (~(group - length) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            // A control byte below 128 marks a slot to visit; control shifts right
                            // by 8 after each slot.
                            if ((control & 255L) < 128L) {
                                int index = (group << 3) + slot;
                                y35 stateObject = (y35) keys[index];
                                // Keys whose int value is anything other than 1 are skipped.
                                if (slots[index] == 1) {
                                    a45 r;
                                    // For a nested node, its current record is fetched and every
                                    // key in that record's own table is mixed in by identity hash,
                                    // without checking the slot values.
                                    if (stateObject instanceof SnapshotNode) {
                                        SnapshotNode derived = (SnapshotNode) stateObject;
                                        ScopeCacheEntry entry = derived.currentRecord(
                                                (ScopeCacheEntry) SnapshotLock.readable(derived.firstRecord, state), state,
                                                false, derived.calculation);
                                        r = entry;
                                        HashTable dependencies = entry.slotTable;
                                        Object[] dependencyKeys = dependencies.keys;
                                        long[] metadata2 = dependencies.metadata;
                                        int max = metadata2.length - 2;
                                        if (max >= 0) {
                                            int i1 = 0;
                                            while (true) {
                                                long control2 = metadata2[i1];
                                                if ((~control2 << 7 & control2 & -9187201950435737472L) != -9187201950435737472L) {
                                                    int mask = 8 - (~(i1 - max) >>> 31);
                                                    for (int slot2 = 0; slot2 < mask; slot2++) {
                                                        if ((control2 & 255L) < 128L) {
                                                            h = 31 * h + System.identityHashCode(
                                                                    (y35) dependencyKeys[(i1 << 3) + slot2]);
                                                        }
                                                        control2 >>= 8;
                                                    }
                                                    // A group of fewer than eight slots is the last one,
                                                    // so the inner scan stops.
                                                    if (mask != 8) {
                                                        break;
                                                    }
                                                }
                                                if (i1 == max) {
                                                    break;
                                                }
                                                ++i1;
                                            }
                                        }
                                    } else {
                                        // Any other state object uses its record readable in
                                        // state.
                                        r = SnapshotLock.readable(stateObject.b(), state);
                                    }

                                    // Each counted key adds its record's identity hash and its a
                                    // field. Starting from h = 7, a record with identity hash 10
                                    // and a = 3 gives 31 * (31 * 7 + 10) + 3 = 31 * 227 + 3 =
                                    // 7040.
                                    h = 31 * (31 * h + System.identityHashCode(r)) + Long.hashCode(r.a);
                                }
                            }
                            control >>= 8;
                        }
                        // Returns right after the last group is scanned; the finally block still
                        // runs first.
                        if (slotCount != 8) {
                            return h;
                        }
                    }

                    if (group == length) {
                        break;
                    }

                    ++group;
                }
            }
        } finally {
            Object[] finishedElements = observers.content;
            int finishedCount = observers.size;
            for (int i = 0; i < finishedCount; i++) {
                ((SnapshotHandler) finishedElements[i]).done();
            }
        }
        // Reached when no group exists or the last group holds no slot to visit.
        return h;
    }
}
