/*
 * Segment of a linked segment list holding SemaphoreConfig.segmentSize atomic slots. Cancelling a
 * slot writes the cancelled marker into its cell and then notifies the segment through
 * onSlotCleaned.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends Segment {

    public final AtomicReferenceArray slots;

    public SemaphoreSegment(long n, SemaphoreSegment prev, int pointers) {
        super(n, prev, pointers);
        slots = new AtomicReferenceArray(SemaphoreConfig.segmentSize);
    }

    @Override
    public final int getSlotsPerSegment() {
        return SemaphoreConfig.segmentSize;
    }

    @Override
    public final void clearSlot(int index, Pool pool) {
        // The cell is marked before onSlotCleaned runs, so the notification sees the slot already
        // cancelled.
        slots.set(index, SemaphoreConfig.cancelled);
        onSlotCleaned();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + id + ", hashCode=" + hashCode() + "]";
    }
}
