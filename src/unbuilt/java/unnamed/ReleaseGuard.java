/*
 * Calls failState with "Already released" when the released flag is set, and otherwise just
 * returns.
 */
package unnamed;

public final class ReleaseGuard {
    public volatile boolean released;

    public final void release() {
        if (!this.released) {
            return;
        }
        ErrorHelpers.failState("Already released");
    }
}
