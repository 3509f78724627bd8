/*
 * Abstract source that hands out a value on each get call.
 */
package unnamed;

public abstract class ValueSupplier2 {
    public abstract Object get();
}
