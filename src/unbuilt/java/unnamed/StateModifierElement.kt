package unnamed

/**
 * Element for [ModifierState].
 */
class StateModifierElement : NodeElement() {
    /**
     * Stays null until the element's code assigns it; only then can the first awaitResult activate
     * it.
     */
    var state: ModifierState? = null
    var job: FlaggedJob? = null

    /**
     * Identity equality with a constant hash means no two instances ever compare equal.
     */
    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = 234

    override fun create(): Node = ModifierState(this)

    override fun update(node: Node) {
        node as ModifierState
    }

    suspend fun awaitResult() {
        // The job is created once; the attached state is activated only at that moment.
        val job = this.job ?: FlaggedJob(initActive = true)
            .also {
                it.parent = null
                this.job = it
                state?.let { state ->
                    if (!state.active) state.activate()
                }
            }
        job.await()
    }
}
