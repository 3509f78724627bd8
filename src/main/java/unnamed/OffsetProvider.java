/*
 * Every default method returns zero: the two taking a Continuation return a new PackedVelocity of
 * 0L at once without suspending, and the other two return 0L.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface OffsetProvider {
    default Object zeroRange(long j, long j2, Continuation continuation) {
        return new PackedVelocity(0L);
    }

    default long zeroOffset(int i, long j, long j2) {
        return 0L;
    }

    default long zeroAtIndex(int i, long j) {
        return 0L;
    }

    default Object zeroAtOffset(long j, Continuation continuation) {
        return new PackedVelocity(0L);
    }
}
