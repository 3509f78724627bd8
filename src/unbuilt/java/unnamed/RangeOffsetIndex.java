/*
 * Keeps a map from each RangedItem's key to a ResolvedOffset holding its list position, start
 * offset and size, and shifts offsets when one item is resized. The constructor fills the map in
 * list order. resizeItem then changes the ResolvedOffset objects in place, so any holder of one
 * sees the update.
 */
package unnamed;

import java.util.ArrayList;

public final class RangeOffsetIndex {
    public final LazyIterable lazyIterable;
    public final ArrayList items;
    public final int startIndex;
    public final ArrayList cache;
    public int cursor;
    public final IntKeyMap offsetIndex;

    public RangeOffsetIndex(int startIndex, ArrayList items) {
        this.items = items;
        this.startIndex = startIndex;
        if (startIndex < 0) {
            ZipFiles.fail("Invalid start index");
        }
        this.cache = new ArrayList();
        IntKeyMap index = new IntKeyMap();
        int size = items.size();
        // Offsets are running sums of the sizes: sizes 3, 5 and 2 give offsets 0, 3 and 8.
        int offset = 0;
        for (int position = 0; position < size; position++) {
            RangedItem item = (RangedItem) this.items.get(position);
            int key = item.key;
            int itemSize = item.size;
            index.put(key, new ResolvedOffset(position, offset, itemSize));
            offset += itemSize;
        }
        this.offsetIndex = index;
        IndexedFunction resolver = new IndexedFunction(this, 7);
        this.lazyIterable = new LazyIterable(resolver);
    }

    public final boolean resizeItem(int key, int newSize) {
        IntKeyMapBase map = this.offsetIndex;
        ResolvedOffset resolved = (ResolvedOffset) map.get(key);
        // Only an unknown key returns false; a known key returns true even when the size does not
        // change.
        if (resolved == null) {
            return false;
        }
        int offset = resolved.offset;
        int delta = newSize - resolved.size;
        resolved.size = newSize;
        if (delta != 0) {
            Object[] values = map.values;
            long[] metadata = map.metadata;
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long word = metadata[group];
                    // Skip groups in which every slot is empty or deleted
                    if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                        // Each group scans eight tags, except the last one (group == lastGroup),
                        // where this gives 8 - 1 = 7. If that group is scanned, the method returns
                        // right after it.
                        int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            // Each metadata long packs eight one-byte tags, lowest byte first. A
                            // tag below 128 marks an occupied slot whose value sits at group * 8 +
                            // slot.
                            if ((255 & word) < 128) {
                                ResolvedOffset other = (ResolvedOffset) values[(group << 3) + slot];
                                int otherOffset = other.offset;
                                // Entries starting at or after the resized one move by delta,
                                // unless the result would be negative. Example: resizing the item
                                // at offset 3 from 5 to 7 moves the one at 8 to 10.
                                if (otherOffset >= offset && other != resolved && (otherOffset = otherOffset + delta) >= 0) {
                                    other.offset = otherOffset;
                                }
                            }
                            word >>= 8;
                        }
                        if (slotCount != 8) {
                            return true;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    group++;
                }
            }
        }
        return true;
    }
}
