/*
 * A protobuf-lite style message with an optional int version and a repeated long list. The static
 * block registers the shared default instance, and newBuilder and dispatch build from that
 * instance. setVersion and addAllItems are static mutators that the builder side calls on an
 * instance. Presence of version is tracked in a bit field, and the item list is copied on first
 * write.
 */
package unnamed;

import java.util.List;

public final class IntervalData
extends ProtoMessage {
        /**
         * Shared empty instance, found by class through the registration below. newBuilder and
         * dispatch hand it out.
         */
        private static final IntervalData DEFAULT_INSTANCE = new IntervalData();
        /**
         * Bit 0 records that version was set; hasVersion reads it.
         */
        private int bitField0;
        private int version;
        /**
         * Starts as the shared LongArrayList.EMPTY; addAllItems swaps in a mutable copy before the
         * first write.
         */
        private LongList items = LongArrayList.EMPTY;

        static {
                ProtoMessage.registerDefaultInstance(IntervalData.class, DEFAULT_INSTANCE);
        }

        public static IntervalDataBuilder newBuilder() {
                return (IntervalDataBuilder)DEFAULT_INSTANCE.createBuilder();
        }

        public static void setVersion(IntervalData intervalData, int n) {
                // Setting the bit marks presence, so a version of 0 set here still makes
                // hasVersion true.
                intervalData.bitField0 |= 1;
                intervalData.version = n;
        }

        public static void addAllItems(IntervalData intervalData, List list) {
                LongList items = intervalData.items;
                if (!((AbstractProtobufList)items).isMutable) {
                        intervalData.items = ProtoMessage.mutableCopy(items);
                }
                Lists.addAll(list, intervalData.items);
        }

        @Override
        public final Object dispatch(int n) {
                // Traced by n: 1 falls through to return the byte 1, 3 builds the RawMessageInfo,
                // 4 a new instance, 5 a builder, 6 the default instance, and 2 or any other value
                // returns null.
                switch (n - 1) {
                        default: {
                                return null;
                        }
                        case 5: {
                                return DEFAULT_INSTANCE;
                        }
                        case 4: {
                                return new IntervalDataBuilder(DEFAULT_INSTANCE);
                        }
                        case 3: {
                                return new IntervalData();
                        }
                        case 2: {
                                Object[] arrobject = new Object[]{"", "", ""};
                                return new RawMessageInfo(DEFAULT_INSTANCE, "", arrobject);
                        }
                        case 0: 
                }
                return (byte)1;
        }

        public final long getItem(int n) {
                LongArrayList items = (LongArrayList)this.items;
                // An index at or beyond the size is rejected by checkIndex before the backing
                // array is read.
                items.checkIndex(n);
                return items.array[n];
        }

        public final int getItemsCount() {
                return ((LongArrayList)this.items).size();
        }

        public final List getItemsList() {
                // Returns the field itself, not a copy.
                return this.items;
        }

        public final int getVersion() {
                return this.version;
        }

        public final boolean hasVersion() {
                if ((this.bitField0 & 1) != 0) return true;
                return false;
        }
}
