/*
 * Abstract set whose size always comes from computeSize, implemented by subclasses; all other set
 * behavior is left to AbstractSet.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

/**
 * Lightweight base class for sized sets.
 */

public abstract class BaseSizedSet extends AbstractSet implements Set, CollectionMarker {
    public BaseSizedSet() {}

    @Override
    public final int size() {
        return computeSize();
    }

    public abstract int computeSize();

    public BaseSizedSet(int i) {}
}
