/*
 * Mutable holder of one ValueContainer, which is null until assigned.
 */
package unnamed;

public final class ValueHolder2 {
    public ValueContainer value;
}
