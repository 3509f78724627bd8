/*
 * Pairs a throwable with a handled flag kept as a volatile int, 1 for handled and 0 otherwise, so
 * that HANDLED_UPDATER can read or swap it atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class Failure {
    public final Throwable cause;
    private volatile int _handled$volatile;

    public Failure(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled$volatile = handled ? 1 : 0;
    }

    /**
     * Works on the int field by name, so the field must stay a volatile int called
     * _handled$volatile.
     */
    public static final AtomicIntegerFieldUpdater HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(Failure.class, "_handled$volatile");

    @Override
    public final String toString() {
        // Prints the simple class name with the cause in brackets.
        return getClass().getSimpleName() + '[' + cause + ']';
    }
}
