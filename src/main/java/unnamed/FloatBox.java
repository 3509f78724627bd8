/*
 * Mutable holder for a single float value that callers update directly.
 */
package unnamed;

public final class FloatBox {
    public float value;
}
