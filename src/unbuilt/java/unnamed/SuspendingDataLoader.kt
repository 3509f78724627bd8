/*
 * Runs a load on a background dispatcher while holding an AsyncLock, as a suspending state machine
 * kept in a LoadContinuation frame. Label 0 acquires the lock, and label 1 resumes after waiting
 * for it. Label 2 resumes with the background result and releases the lock.
 */
package unnamed

class SuspendingDataLoader(
    @JvmField val source: Identifier,
    @JvmField val repository: DataRepository,
    @JvmField val mutex: AsyncLock
) {
    // Holds the lock for the whole run and releases it on completion or failure.
    fun load(continuation: SuspendContinuation): Any? {
        // A frame whose label has the sign bit set is being resumed, so it is reused after that
        // bit is cleared. Otherwise a new frame wraps the caller's continuation.
        val frame: LoadContinuation =
            if (continuation is LoadContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                continuation.label = continuation.label - Int.MIN_VALUE
                continuation
            } else {
                LoadContinuation(this, continuation)
            }
        var result = frame.result
        val suspended: Any = CoroutineMarkers.COROUTINE_SUSPENDED
        val loader: SuspendingDataLoader
        val lock: AsyncLock
        when (frame.label) {
            0 -> {
                KotlinRuntime.throwOnFailure(result)
                frame.owner = this
                lock = this.mutex
                frame.lock = lock
                frame.label = 1
                if (lock.lock(frame) === suspended) {
                    return suspended
                }
                loader = this
            }
            1 -> {
                lock = frame.lock
                loader = frame.owner as SuspendingDataLoader
                KotlinRuntime.throwOnFailure(result)
            }
            2 -> {
                val held = frame.owner as AsyncLock
                try {
                    KotlinRuntime.throwOnFailure(result)
                } catch (e: Throwable) {
                    held.unlock()
                    throw e
                }
                held.unlock()
                return result
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        try {
            val call = LoaderCall(loader, 6)
            // owner now holds the lock instead of the loader, because label 2 only needs the lock
            // to release it.
            frame.owner = lock
            frame.lock = null
            frame.label = 2
            // LoaderCall, wrapped in BackgroundTask, runs on DispatcherHolder.dispatcher. A
            // suspended result means the frame later resumes in label 2, which unlocks there.
            result = CoroutineCalls.runWithContext(DispatcherHolder.dispatcher, BackgroundTask(call, null, 3), frame)
        } catch (e: Throwable) {
            lock.unlock()
            throw e
        }
        if (result === suspended) {
            return suspended
        }
        lock.unlock()
        return result
    }
}
