/*
 * Pooled pair of info entries with a size. obtain reuses a pooled instance, or creates one when
 * the pool returns null.
 */
package unnamed;

public final class ObjectPool {
    public static final InstancePool POOL = new InstancePool(20);
    public InfoEntry first;
    public InfoEntry second;
    public int size;

    public static ObjectPool obtain() {
        ObjectPool instance = (ObjectPool) POOL.acquire();
        return instance != null ? instance : new ObjectPool();
    }
}
