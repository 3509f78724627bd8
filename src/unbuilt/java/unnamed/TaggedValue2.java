/*
 * An immutable pair of a ValueTag and an arbitrary Object value.
 */
package unnamed;

public final class TaggedValue2 {

    public final Object value;

    public final ValueTag tag;

    public TaggedValue2(final ValueTag tag, final Object value) {
        this.tag = tag;
        this.value = value;
    }
}
