/*
 * A two-argument function that captures a set of player settings and, when invoked, passes them to
 * PlayerFactory.create. The first invoke argument must be a ModelHolder, the second is ignored,
 * and the result is always Unit.INSTANCE.
 */
package unnamed;

public final class PlayerInvoker
implements Function2 {
        public final boolean enabled;
        public final long endTime;
        public final int flags;
        public final int height;
        public final MediaInfo info;
        public final String url;
        public final Result result;
        public final int width;
        public final Options options;
        public final int count;
        public final int mode;
        public final MutableSnapshot snapshot;
        public final long startTime;
        public final long duration;
        public final int index;
        public final long position;

        /**
         * Constructor order differs from field order: the four long parameters go, in order, to
         * position, duration, startTime and endTime.
         */
        public PlayerInvoker(String string, Result result, long l, long l2, MediaInfo mediaInfo, long l3, Options options, long l4, int n, boolean bl, int n2, int n3, MutableSnapshot mutableSnapshot, int n4, int n5, int n6) {
                this.url = string;
                this.result = result;
                this.position = l;
                this.duration = l2;
                this.info = mediaInfo;
                this.startTime = l3;
                this.options = options;
                this.endTime = l4;
                this.flags = n;
                this.enabled = bl;
                this.width = n2;
                this.height = n3;
                this.snapshot = mutableSnapshot;
                this.count = n4;
                this.index = n5;
                this.mode = n6;
        }

        @Override
        public final Object invoke(Object object, Object object2) {
                ModelHolder modelHolder = (ModelHolder)object;
                // count | 1 sets the lowest bit before encoding, so 6 becomes 7 and 7 stays 7.
                // index is encoded unchanged.
                int encodedCount = DispatcherProvider.encode(this.count | 1);
                int encodedIndex = DispatcherProvider.encode(this.index);
                // Arguments go in field order, with the ModelHolder inserted after snapshot and
                // the two encoded values replacing count and index.
                PlayerFactory.create(this.url, this.result, this.position, this.duration, this.info, this.startTime, this.options, this.endTime, this.flags, this.enabled, this.width, this.height, this.snapshot, modelHolder, encodedCount, encodedIndex, this.mode);
                return Unit.INSTANCE;
        }
}
