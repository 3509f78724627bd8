/*
 * Mutable state with two Sample buffers, sized BackPressedHelper.defaultSize and 4, plus an index,
 * a count and two flags. The owner is passed to StateBase.
 */
package unnamed;

public final class SemaphoreState extends StateBase {

    public final Sample waiters;

    public final Sample pending;

    public int index;

    public int count;

    public boolean closed;

    public boolean cancelledFlag;

    public SemaphoreState(final StateOwner owner) {

        super(owner);
        this.waiters = new Sample(BackPressedHelper.defaultSize);
        this.pending = new Sample(4);
    }
}
