/*
 * Builds two shared CacheHolder instances once, at class load. One wraps a new IndexedSupplier and
 * the other wraps the SharedSupplier singleton.
 */
package unnamed;

public abstract class ChronologyCache {
    public static final CacheHolder standardCache;
    public static final CacheHolder defaultCache;

    static {
        IndexedSupplier indexedSupplier = new IndexedSupplier(4);
        standardCache = new CacheHolder(indexedSupplier);

        SharedSupplier sharedSupplier = SharedSupplier.INSTANCE;
        defaultCache = new CacheHolder(sharedSupplier);
    }
}
