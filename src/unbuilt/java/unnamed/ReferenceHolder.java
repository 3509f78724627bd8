/*
 * Pairs an input connection listener with an atomic reference that starts out null.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHolder {
    public final InputConnectionListener source;
    public final AtomicReference reference;

    public ReferenceHolder(InputConnectionListener inputConnectionListener) {
        this.source = inputConnectionListener;
        this.reference = new AtomicReference(null);
    }
}
