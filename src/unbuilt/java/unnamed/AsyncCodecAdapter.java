/*
 * Runs flushes of a MediaCodec through a handler on a HandlerThread and keeps one static pool of
 * MessageParams for reuse. When a flush is pending, flushAndWait empties the handler's queue,
 * posts message 3 and blocks the caller until the condition lock reads open again.
 * rethrowPendingError lets the caller surface a RuntimeException stored in pendingError.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

public final class AsyncCodecAdapter {
    /**
     * Static, so pooled objects are shared by every adapter; obtain guards it with the deque's own
     * monitor.
     */
    public static final ArrayDeque pool = new ArrayDeque<>();
    public static final Object poolLock = new Object();

    public CodecHandler handler;
    public final MediaCodec codec;
    public boolean flushPending;

    public final ConditionLock condition;
    public final AtomicReference pendingError;
    public final HandlerThread handlerThread;

    public AsyncCodecAdapter(MediaCodec mediaCodec, HandlerThread handlerThread) {
        ConditionLock conditionLock = new ConditionLock();
        this.codec = mediaCodec;
        this.handlerThread = handlerThread;
        this.condition = conditionLock;
        this.pendingError = new AtomicReference<>();
    }

    public static MessageParams obtain() {
        ArrayDeque pool = AsyncCodecAdapter.pool;
        MessageParams params;
        synchronized (pool) {
            if (!pool.isEmpty()) {
                return (MessageParams) pool.removeFirst();
            }
            params = new MessageParams();
        }
        return params;
    }

    public final void flushAndWait() {
        if (this.flushPending) {
            try {
                Handler handler = this.handler;
                handler.removeCallbacksAndMessages(null);
                ConditionLock condition = this.condition;
                synchronized (condition) {
                    // The lock is closed before message 3 is posted, so a reopen caused by that
                    // message cannot happen first and then be overwritten.
                    condition.isOpen = false;
                }
                Handler handler2 = this.handler;
                handler2.obtainMessage(3).sendToTarget();
                synchronized (condition) {
                    while (!condition.isOpen) {
                        condition.wait();
                    }
                }
            } catch (InterruptedException e) {
                // The flag is set again so callers further up still see the interrupt after the
                // wrapping exception.
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    public final void rethrowPendingError() {
        // getAndSet clears the slot in the same step, so each stored error is thrown once.
        RuntimeException andSet = (RuntimeException) this.pendingError.getAndSet(null);
        if (andSet != null) {
            throw andSet;
        }
    }
}
