/*
 * Holds parallel value and slot arrays of one fixed capacity, a pool reference, and a count that
 * starts at zero.
 */
package unnamed;

public final class SlotBuffer {
    public final CoroutineContextScope pool;
    public final Object[] values;
    public final Slot[] slots;
    public int count;

    public SlotBuffer(int capacity, CoroutineContextScope pool) {
        this.pool = pool;
        this.values = new Object[capacity];
        this.slots = new Slot[capacity];
    }
}
