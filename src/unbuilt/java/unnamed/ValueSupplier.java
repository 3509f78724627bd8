/*
 * Reader that also exposes one untyped value through getValue.
 */
package unnamed;

public interface ValueSupplier extends Reader {
    Object getValue();
}
