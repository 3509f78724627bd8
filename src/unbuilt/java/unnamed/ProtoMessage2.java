/*
 * A message type with a status field that starts at 1, a list of child entries, and a presence bit
 * field.
 */
package unnamed;

public final class ProtoMessage2 extends ProtoMessage {
    private static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();
    private int bitField;
    private LazyStringSubList children = ProtoLists.EMPTY;
    private int status = 1;

    static {
        // Registers the single default instance with the base class when the class loads.
        ProtoMessage.registerDefault(ProtoMessage2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int methodToInvoke) {
        // The requested operation is shifted down by one. Then 1 gives byte 1, 3 gives message
        // info naming the status verifier and ChildMessage, 4 a new instance, 5 a builder on the
        // default, and 6 the default itself. A request of 2, or any unlisted value, gives null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.statusVerifier, "", ChildMessage.class});
            case 3:
                return new ProtoMessage2();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
