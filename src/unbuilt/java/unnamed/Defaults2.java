/*
 * Holds one shared store and one object pool, both created when the class loads.
 */
package unnamed;

public abstract class Defaults2 {
    public static final SharedStore STORE = new SharedStore();
    public static final ObjectPool POOL = new ObjectPool(5);
}
