/*
 * Immutable record of a finished continuation: its result, cancellation handler and callback,
 * idempotentResume value and cancel cause, compared field by field. Two int masks drive defaults.
 * The short constructor nulls the handler, callback or cause whose bit is set. copy keeps the
 * source's value for each set bit and takes the argument otherwise.
 */
package unnamed;

public final class CompletedState {

    public CompletedState(Object idempotentResume, CancellationHandler cancelHandler, CancellationCallback onCancellation, Throwable th, int value) {
        // Bit 2 drops cancelHandler, bit 4 drops onCancellation and bit 16 drops th; the first
        // argument lands in result and idempotentResume is always null. Example: mask 6 keeps only
        // the first argument and th.
        this(idempotentResume, (value & 2) != 0 ? null : cancelHandler, (value & 4) != 0 ? null : onCancellation, null, (value & 16) != 0 ? null : th);
    }


    public static CompletedState copy(CompletedState completedState, CancellationHandler cancelHandler, Throwable cancelCause, int value) {
        Object obj2 = completedState.result;
        // With bit 2 set the passed handler is ignored; mask 18 therefore returns a copy equal to
        // the source.
        if ((value & 2) != 0) {
            cancelHandler = completedState.cancelHandler;
        }
        // onCancellation, result and idempotentResume are always taken from the source; only the
        // handler and the cause can be replaced.
        CancellationCallback handler = completedState.onCancellation;
        Object obj3 = completedState.idempotentResume;
        if ((value & 16) != 0) {
            cancelCause = completedState.cancelCause;
        }
        return new CompletedState(obj2, cancelHandler, handler, obj3, cancelCause);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CompletedState)) {
            return false;
        }
        CompletedState completedState = (CompletedState) object;
        if (!RuntimeChecks.areEqual(this.result, completedState.result)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.cancelHandler, completedState.cancelHandler)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.onCancellation, completedState.onCancellation)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.idempotentResume, completedState.idempotentResume)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.cancelCause, completedState.cancelCause)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.result;
        // A 31-multiplier fold over the same five fields that equals compares, with null counting
        // as 0, so equal states hash alike and all-null fields give 0.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        CancellationHandler cancelHandler = this.cancelHandler;
        int hashCode2 = (hashCode + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
        CancellationCallback handler = this.onCancellation;
        int hashCode3 = (hashCode2 + (handler == null ? 0 : handler.hashCode())) * 31;
        Object obj2 = this.idempotentResume;
        int hashCode4 = (hashCode3 + (obj2 == null ? 0 : obj2.hashCode())) * 31;
        Throwable th = this.cancelCause;
        return hashCode4 + (th != null ? th.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }

    public final Object result;
    public final CancellationHandler cancelHandler;
    public final CancellationCallback onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    public CompletedState(Object result, CancellationHandler cancelHandler, CancellationCallback onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }
}
