package unnamed

/**
 * A [DensityProvider] that delegates to [delegate] and lets callers wait on [mutex]
 * until it is paused or cancelled.
 */
class SuspendingDensity(val delegate: DensityProvider) : DensityProvider by delegate {

    /**
     * Set by [cancel]; this is the value returned by [awaitIdle].
     */
    var cancelled = false

    /**
     * Set by [pause]; a paused or cancelled instance makes [awaitIdle] return at once.
     */
    var paused = false

    /**
     * Held while running; released by [pause] or [cancel].
     */
    val mutex = SuspendLock()

    /**
     * Unless cancelled or paused, waits until the lock is released.
     * Returns true if cancelled.
     */
    suspend fun awaitIdle(): Boolean {
        // Lock then immediately unlock: this only waits for the current holder to release, without
        // keeping the lock.
        if (!cancelled && !paused) {
            mutex.lock()
            // A concurrent pause or cancel may already have released the lock taken here.
            try {
                mutex.unlock(null)
            } catch (e: IllegalStateException) {
            }
        }
        return cancelled
    }

    /**
     * Takes the lock, then clears both flags.
     */
    suspend fun runSuspended() {
        // Suspends while another run holds the lock; the flags reset only once this caller owns
        // it.
        mutex.lock()
        cancelled = false
        paused = false
    }

    /**
     * Marks as paused and releases the lock if it is held.
     */
    fun pause() {
        paused = true
        // Guarded so a second pause or a pause after cancel does not unlock an already free lock.
        if (mutex.isLocked) mutex.unlock(null)
    }

    /**
     * Marks as cancelled and releases the lock if it is held.
     */
    fun cancel() {
        cancelled = true
        if (mutex.isLocked) mutex.unlock(null)
    }
}
