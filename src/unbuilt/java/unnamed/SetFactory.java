/*
 * Builds a concurrent set from each provider's value once, on first use, and afterwards returns
 * read-only views of that set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SetFactory implements ValueProvider {
    public volatile Set providers;
    public volatile Set instances;

    @Override
    public final Object get() {
        // Double-checked locking on the volatile field: only the first caller fills the set, and
        // later callers skip the lock entirely.
        if (instances == null) {
            synchronized (this) {
                if (instances == null) {
                    Set built = Collections.newSetFromMap(new ConcurrentHashMap());
                    synchronized (this) {
                        for (ValueProvider provider : (Set<ValueProvider>) providers) {
                            built.add(provider.get());
                        }
                        instances = built;
                        // Providers are released once the set has been built; the instances null
                        // check guarantees this loop never runs again.
                        providers = null;
                    }
                }
            }
        }
        return Collections.unmodifiableSet(instances);
    }
}
