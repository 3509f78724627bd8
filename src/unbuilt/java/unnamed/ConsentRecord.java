/*
 * Message class built on ProtoMessage, holding name, code and title strings, a flag and a mode
 * code. A shared default instance is registered when the class loads. Presence of each field is
 * tracked as one bit of bitField. handleOperation answers the base class's numbered requests for
 * schema, new instances, builders and the default.
 */
package unnamed;

public final class ConsentRecord extends ProtoMessage {
    private static final ConsentRecord DEFAULT_INSTANCE;
    public ConsentRecord() {
        // Strings start empty rather than null, and the default instance is built through this
        // same constructor.
        this.title = "";
        this.name = "";
        this.code = "";
    }

    static {
        ConsentRecord userConsentSDK = new ConsentRecord();
        DEFAULT_INSTANCE = userConsentSDK;
        ProtoMessage.registerDefault(ConsentRecord.class, userConsentSDK);
    }

    private int bitField;
    private String name;
    private String code;
    private String title;
    private boolean flag;

    public static ConsentRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object handleOperation(int i) {
        // The request code is shifted down by one. So 1 returns byte 1, 3 the schema info, 4 a new
        // empty record, 5 a builder and 6 the default instance; 2 and any other code return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ModeVerifier.INSTANCE, "", "", "", ""});
            case 3:
                return new ConsentRecord();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final String getName() {
        return this.name;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isFlag() {
        return this.flag;
    }

    public final boolean hasName() {
        return (this.bitField & 1) != 0;
    }

    public final boolean hasCode() {
        return (this.bitField & 4) != 0;
    }

    /**
     * Bits do not follow getter order: name is 1, title 2, code 4, mode 8 and flag 16.
     */
    public final boolean hasTitle() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasFlag() {
        return (this.bitField & 16) != 0;
    }

    public final boolean hasMode() {
        return (this.bitField & 8) != 0;
    }

    public final int getModeValue() {
        int i;
        switch (this.modeCode) {
            case 0:
                i = 1;
                break;
            case 1:
                i = 2;
                break;
            case 2:
                i = 3;
                break;
            case 3:
                i = 4;
                break;
            case 4:
                i = 5;
                break;
            default:
                i = 0;
                break;
        }
        // Mode codes 0 to 4 map to 1 to 5; unknown codes give 0 and are then reported as 1, so
        // code 9 reads the same as code 0.
        return i == 0 ? 1 : i;
    }

    private int modeCode;
}
