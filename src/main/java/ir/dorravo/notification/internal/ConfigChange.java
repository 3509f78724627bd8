package ir.dorravo.notification.internal;

/**
 * One pending edit to a config key, either a string update or a removal of the key.
 */
public final class ConfigChange {
    // Update/insert a config field
    static final int TYPE_UPDATE = 0;

    // Remove a config field
    static final int TYPE_REMOVE = 1;

    // Determines the type of change to be made to the field
    public final int type;
    // Target key to change
    public final String key;
    // New value of the changed key. Null in [TYPE_REMOVE] changes
    public final String value;

    /**
     * type should be TYPE_UPDATE or TYPE_REMOVE; any other value is ignored when persisting.
     */
    public ConfigChange(int type, String key, String value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }
}
