/*
 * Immutable record that pairs a name and an enabled flag with a timestamp, which the constructor
 * takes first.
 */
package unnamed;

public final class TaggedValue {
    public final String name;
    public final boolean enabled;
    public final long timestamp;

    public TaggedValue(long timestamp, String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }
}
