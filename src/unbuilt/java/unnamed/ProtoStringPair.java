/*
 * Protobuf-lite style message with two string fields. Its default instance is created and
 * registered when the class loads. dynamicMethod answers the runtime's numbered requests by
 * returning a marker byte, a message-info table, a new message, a builder or the shared default.
 */
package unnamed;

public final class ProtoStringPair extends ProtoMessage {
    private static final ProtoStringPair DEFAULT_INSTANCE;
    private int bitField;
    /**
     * Both strings start as empty rather than null, so the getters return an empty string until a
     * value is set.
     */
    private String firstValue = "";
    private String secondValue = "";

    static {
        ProtoStringPair protoStringPair = new ProtoStringPair();
        DEFAULT_INSTANCE = protoStringPair;
        // Registration happens once, in the static block, before any other static use of the
        // class.
        ProtoMessage.registerDefaultInstance(ProtoStringPair.class, protoStringPair);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // After one is subtracted: request 1 returns byte 1, 3 the info table, 4 a fresh message,
        // 5 a builder over the default, and 6 the default. Any other value, including 2, returns
        // null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new ProtoStringPair();
            }
            if (i2 == 4) {
                return new StringPairBuilder(DEFAULT_INSTANCE);
            }
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        ProtoStringPair protoStringPair = DEFAULT_INSTANCE;
        // The info table gets the default instance plus the string and object array given here.
        Object[] objects = {"", "", ""};
        return new MessageInfoTable(protoStringPair, "", objects);
    }

    public final String getFirstValue() {
        return this.firstValue;
    }

    public final String getSecondValue() {
        return this.secondValue;
    }
}
