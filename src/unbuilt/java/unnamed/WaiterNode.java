/*
 * Linked node recording a waiting thread and the next node. SENTINEL is built without a thread,
 * while the no-arg constructor stores the current thread through the atomic helper.
 */
package unnamed;

public final class WaiterNode {
    public static final WaiterNode SENTINEL = new WaiterNode(0);
    public volatile Thread waiter;
    public volatile WaiterNode next;

    public WaiterNode(int ignored) {
    }

    public WaiterNode() {
        LockSupportFactory.atomicHelper.putThread(this, Thread.currentThread());
    }
}
