/*
 * A message whose presence bits live in bitField: bit 1 answers hasStatus, bit 2 is set by
 * setTitle, and bit 32 answers hasLocked. A shared default instance, registered in the static
 * block, backs newBuilder and several dispatch results, and config falls back to the ConfigMessage
 * default when unset.
 */
package unnamed;

public final class ProfileSettings extends ProtoMessage {
    private int bitField;
    private boolean enabled;
    private ConfigMessage config;
    public ProfileSettings() {
        this.title = "";
    }

    private boolean locked;

    private int status;

    private String title;

    private boolean visible;
    /**
     * Built during class initialization, before the static block registers it.
     */
    private static final ProfileSettings DEFAULT_INSTANCE = new ProfileSettings();

    public static ProfileSettingsBuilder newBuilder() {
        return (ProfileSettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dispatch(int i) {
        // Traced by value of i: 1 returns byte 1, 3 the schema info, 4 a new empty message, 5 a
        // builder over the default, 6 the default itself, and any other value null, 2 included.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 != 3){
                if (i2 != 4){
                    if (i2 != 5){
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new ProfileSettingsBuilder(DEFAULT_INSTANCE);
            }
            return new ProfileSettings();
        }
        return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
    }

    public final int getStatus() {
        return this.status;
    }
    /**
     * A static setter that marks bit 2 and then stores the title, so presence and value change
     * together.
     */
    public static void setTitle(ProfileSettings profileSettings, String str) {
        profileSettings.bitField |= 2;
        profileSettings.title = str;
    }

    /**
     * Never returns null: an unset config reads as the shared ConfigMessage default.
     */
    public final ConfigMessage getConfig() {
        ConfigMessage configMessage = this.config;
        return configMessage == null ? ConfigMessage.getDefaultInstance() : configMessage;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final boolean hasStatus() {
        return (this.bitField & 1) != 0;
    }

    public final boolean hasLocked() {
        return (this.bitField & 32) != 0;
    }

    static {
        registerDefaultInstance(ProfileSettings.class, DEFAULT_INSTANCE);
    }
}
