package unnamed;

/**
 * Node told when it is attached; onReset does nothing by default.
 */
public interface AttachableNode extends NodeElement {
    void onNodeAttached(fs2 scope);

    default void onReset() {
    }
}
