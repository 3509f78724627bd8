/*
 * Updates fields of FutureState and WaiterNode directly at raw memory offsets through
 * sun.misc.Unsafe. It gives plain writes for the waiter links and compare-and-swap for the state,
 * listener and waiter-head fields. The static initializer fetches Unsafe and the field offsets
 * once, and every method depends on them. The two getAndClear methods build an atomic swap to a
 * marker value out of repeated compare-and-swap.
 */
package unnamed;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeReferenceUpdater extends Intrinsics {

    /**
     * Offsets are found by reflection on the field names c, b and a of FutureState and a and b of
     * WaiterNode; renaming those fields makes class initialization fail.
     */
    public static final long nodeHeadOffset;
    public static final long listenersOffset;
    public static final long stateOffset;
    public static final long threadOffset;
    public static final long nextOffset;
    public static final Unsafe unsafe;

    @Override
    public final void setNext(WaiterNode $this, WaiterNode newNext) {
        // A plain write with no atomic guarantee, unlike the compare-and-swap methods.
        unsafe.putObject($this, nextOffset, newNext);
    }

    @Override
    public final void setThread(WaiterNode $this, Thread newThread) {
        unsafe.putObject($this, threadOffset, newThread);
    }

    @Override
    public final boolean compareAndSetBase(FutureState $this, ListenerNode expected, ListenerNode newValue) {
        return ListenersCas.compareAndSwap(unsafe, $this, listenersOffset, expected, newValue);
    }

    @Override
    public final boolean compareAndSetState(FutureState $this, Object expected, Object newValue) {
        return ValueCas.compareAndSwap(unsafe, $this, stateOffset, expected, newValue);
    }

    @Override
    public final boolean compareAndSetHead(FutureState $this, WaiterNode expected, WaiterNode newValue) {
        return WaitersCas.compareAndSwap(unsafe, $this, nodeHeadOffset, expected, newValue);
    }

    @Override
    public final ListenerNode getAndClearBase(FutureState atomicRef) {
        ListenerNode value;
        ListenerNode nullValue = ListenerNode.TOMBSTONE;
        // Rereads and retries when another thread changes the field between the read and the swap;
        // if the field already holds the marker, the loop ends at once without writing.
        do {
            value = atomicRef.b;
        } while (nullValue != value && !compareAndSetBase(atomicRef, value, nullValue));
        // Returns the value that was replaced, or the marker itself when the field already held
        // it.
        return value;
    }

    @Override
    public final WaiterNode getAndClearHead(FutureState atomicRef) {
        WaiterNode value;
        WaiterNode nullValue = WaiterNode.TOMBSTONE;
        do {
            value = atomicRef.c;
        } while (nullValue != value && !compareAndSetHead(atomicRef, value, nullValue));
        return value;
    }

    static {
        Unsafe unsafeInstance;
        try {
            // Unsafe.getUnsafe throws SecurityException unless the calling class was loaded by the
            // boot class loader.
            unsafeInstance = Unsafe.getUnsafe();
        } catch (SecurityException securityException) {
            // Direct access is denied, so look the instance up through a privileged action.
            try {
                unsafeInstance = (Unsafe) AccessController.doPrivileged(new UnsafeLookupAction());
            } catch (PrivilegedActionException actionException) {
                ErrorLogger2.failWithCause("Could not initialize intrinsics", actionException.getCause());
                throw null;
            }
        }

        try {
            nodeHeadOffset = unsafeInstance.objectFieldOffset(FutureState.class.getDeclaredField("c"));
            listenersOffset = unsafeInstance.objectFieldOffset(FutureState.class.getDeclaredField("b"));
            stateOffset = unsafeInstance.objectFieldOffset(FutureState.class.getDeclaredField("a"));
            threadOffset = unsafeInstance.objectFieldOffset(WaiterNode.class.getDeclaredField("a"));
            nextOffset = unsafeInstance.objectFieldOffset(WaiterNode.class.getDeclaredField("b"));
            unsafe = unsafeInstance;
        } catch (NoSuchFieldException fieldException) {
            // A missing field becomes a runtime error, so class initialization fails.
            MultiTypeHandler.throwRuntime(fieldException);
            throw null;
        }
    }
}
