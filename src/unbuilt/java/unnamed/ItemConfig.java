/*
 * Message type with four optional fields (an int, two ItemValue messages and a boolean) whose
 * presence is tracked in bitField0_. A single shared default instance is registered with
 * ProtoMessage when the class loads, and it is used to create builders. The static setters write a
 * field and set its presence bit, and the has methods test those bits.
 */
package unnamed;

public final class ItemConfig extends ProtoMessage {
    private static final ItemConfig DEFAULT_INSTANCE;
    private ItemValue first_;
    private int number_;
    private ItemValue second_;
    private boolean enabled_;
    /**
     * Presence bits are 1 for number, 2 for first, 4 for second and 8 for enabled; for example,
     * after setNumber and setEnabled the value is 9.
     */
    private int bitField0_;

    static {
        ItemConfig itemConfig = new ItemConfig();
        DEFAULT_INSTANCE = itemConfig;
        ProtoMessage.registerDefaultInstance(ItemConfig.class, itemConfig);
    }

    public static ItemConfigBuilder newBuilder() {
        return (ItemConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setNumber(ItemConfig item, int i0) {
        item.bitField0_ |= 1;
        item.number_ = i0;
    }

    public static void setFirst(ItemConfig item, ItemValue itemValue) {
        item.first_ = itemValue;
        item.bitField0_ |= 2;
    }

    public static void setSecond(ItemConfig item, ItemValue itemValue) {
        item.second_ = itemValue;
        item.bitField0_ |= 4;
    }

    public static void setEnabled(ItemConfig item, boolean z) {
        item.bitField0_ |= 8;
        item.enabled_ = z;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The operation code is shifted down by one, so i = 5 reaches case 4 and returns a
        // builder; codes with no case, such as 2, return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ItemConfig();
            case 4:
                return new ItemConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }

    public final int getNumber() {
        return this.number_;
    }

    public final ItemValue getFirst() {
        ItemValue itemValue = this.first_;
        // An unset first field reads as ItemValue's default instance instead of null; getSecond
        // works the same way.
        return itemValue == null ? ItemValue.getDefaultInstance() : itemValue;
    }

    public final ItemValue getSecond() {
        ItemValue itemValue = this.second_;
        return itemValue == null ? ItemValue.getDefaultInstance() : itemValue;
    }

    public final boolean getEnabled() {
        return this.enabled_;
    }

    public final boolean hasNumber() {
        return (this.bitField0_ & 1) != 0;
    }

    public final boolean hasEnabled() {
        return (this.bitField0_ & 8) != 0;
    }

    public final boolean hasSecond() {
        return (this.bitField0_ & 4) != 0;
    }
}
