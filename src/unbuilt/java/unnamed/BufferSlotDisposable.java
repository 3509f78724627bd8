/*
 * Clears the buffer slot recorded for one emitter when it is disposed, holding the ReplayBuffer's
 * monitor so the check and the clear happen together.
 */
package unnamed;

public final class BufferSlotDisposable implements DisposeHandle {
    public final ReplayBuffer buffer;
    public final long sequence;
    public final Object value;
    public final EmitterContinuation emitter;

    public BufferSlotDisposable(ReplayBuffer buffer, long sequence, Object value, EmitterContinuation emitter) {
        this.buffer = buffer;
        this.sequence = sequence;
        this.value = value;
        this.emitter = emitter;
    }

    @Override
    public final void dispose() {
        ReplayBuffer buffer = this.buffer;
        synchronized (buffer) {
            if (this.sequence >= buffer.getHead()) {
                Object[] slots = buffer.slots;
                // The slot index is the sequence masked with slots.length - 1, which needs a
                // power-of-two length: sequence 13 with 8 slots gives slot 5.
                long sequence = this.sequence;
                // Only clear the slot while it still holds this emitter
                if (slots[(int) sequence & slots.length - 1] != this) {
                    return;
                }
                BackPressedHelper.setSlot(slots, sequence, BackPressedHelper.NO_VALUE);
                buffer.cleanUpTail();
            }
        }
    }
}
