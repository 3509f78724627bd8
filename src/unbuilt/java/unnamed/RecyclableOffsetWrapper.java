/*
 * Presents a delegate offset provider shifted by a fixed offset. Positions it reports are
 * increased by offset and offsets passed in are decreased by it, so the delegate works from its
 * own origin. On release, a kind-0 wrapper resets itself and joins its buffer pool's free list,
 * while a kind-1 wrapper hands itself to its recycle pool.
 */
package unnamed;

import java.util.List;

public final class RecyclableOffsetWrapper extends RecyclableBase implements OffsetProvider {
    public OffsetProvider delegate;
    public long offset;
    public final int kind;
    // A PoolHolder when kind is 0, a RecyclePool when kind is 1.
    public Object owner;

    public RecyclableOffsetWrapper(RecyclePool recycler) {
        super(1);
        this.kind = 1;
        this.owner = recycler;
    }

    @Override
    public final int indexOf(long offset) {
        OffsetProvider offsetProvider = this.delegate;
        // Example: with offset 100, indexOf(150) asks the delegate for 50, and a delegate position
        // of 50 is reported as 150.
        return offsetProvider.indexOf(offset - this.offset);
    }

    @Override
    public final long getPosition(int index) {
        OffsetProvider offsetProvider = this.delegate;
        return offsetProvider.getPosition(index) + this.offset;
    }

    @Override
    public final List getSegments(long offset) {
        OffsetProvider offsetProvider = this.delegate;
        return offsetProvider.getSegments(offset - this.offset);
    }

    @Override
    public final int size() {
        OffsetProvider offsetProvider = this.delegate;
        return offsetProvider.size();
    }

    @Override
    public final void reset() {
        // reset clears the delegate but leaves offset in place, so a reused wrapper needs both set
        // again before use.
        this.flags = 0;
        this.timestamp = 0L;
        this.skipped = false;
        this.delegate = null;
    }

    @Override
    public final void release() {
        switch (this.kind) {
            case 0: {
                BufferPool bufferPool = (BufferPool) ((PoolHolder) this.owner).pool;
                reset();
                bufferPool.freeBuffers.add(this);
                return;
            }
            default:
                ((RecyclePool) this.owner).recycle(this);
                return;
        }
    }

    public RecyclableOffsetWrapper() {
        super(1);
        // This constructor leaves owner null, and it must be set to a PoolHolder before release is
        // called.
        this.kind = 0;
    }
}
