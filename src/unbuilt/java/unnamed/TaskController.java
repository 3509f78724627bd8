/*
 * Holds an owner and its helpers for one task, forwarding events to the owner until release
 * detaches it.
 */
package unnamed;

public final class TaskController {
    public TaskOwner owner;
    public HashTable animator;
    public TaskCallbacks callbacks;
    public ScrollCallback scroller;
    public int flags;
    public int pointerCount;
    public InputHandler inputHandler;

    public TaskController(TaskOwner taskOwner) {
        this.owner = taskOwner;
    }

    public final boolean isActive() {
        InputHandler handler;
        TaskOwner taskOwner = this.owner;
        return taskOwner != null && (handler = this.inputHandler) != null && handler.isActive();
    }

    public final EventResult handleEvent(Object obj) {
        EventResult result;
        TaskOwner taskOwner = this.owner;
        // A missing owner or a null reply both yield EventResult.IGNORED.
        return (taskOwner == null || (result = taskOwner.handle(this, obj)) == null) ? EventResult.IGNORED : result;
    }

    public final void release() {
        TaskOwner taskOwner = this.owner;
        if (taskOwner != null) {
            // Marking the owner released and waking its scheduler lets the owner see the release;
            // a second release call finds owner null and skips this.
            taskOwner.released = true;
            taskOwner.scheduler.wakeUp();
        }
        this.owner = null;
        this.animator = null;
        this.callbacks = null;
        this.scroller = null;
    }

    public final void setDragging(boolean z) {
        int i = this.flags;
        // -33 has every bit set except 32, so false clears only that bit: flags 33 becomes 1.
        this.flags = z ? i | 32 : i & (-33);
    }
}
