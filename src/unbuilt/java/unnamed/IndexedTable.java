/*
 * Immutable bundle of id, offset and nested int tables with GroupArray items and a fallback
 * GroupArray. size is fixed at construction as the length of ids.
 */
package unnamed;

public final class IndexedTable {

    public final int[] ids;
    public final int[][][] groups;
    public final int[] offsets;

    public final GroupArray[] items;
    public final GroupArray fallback;
    public final int size;

    public IndexedTable(
            int[] ids,
            GroupArray[] items,
            int[] offsets,
            int[][][] groups,
            GroupArray fallback
    ) {
        this.ids = ids;
        this.items = items;
        this.groups = groups;
        this.offsets = offsets;
        this.fallback = fallback;
        this.size = ids.length;
    }
}
