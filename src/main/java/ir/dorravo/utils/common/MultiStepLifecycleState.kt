/*
 * Tracks named steps, each with its own LifecycleState, plus one merged state that completes once
 * every step has completed.
 */
package ir.dorravo.utils.common

internal class MultiStepLifecycleState(steps: List<String>) {
    private val states: Map<String, LifecycleState>

    init {
        states = steps.associateWith { LifecycleState() }
    }

    private val mergedLifecycleState = LifecycleState()

    fun complete(step: String) {
        states[step]?.complete()
        // An empty step list makes all() true, so the first complete call completes the merged
        // state. Unknown names touch no step.
        if (states.values.all { it.isCompleted() }) {
            mergedLifecycleState.complete()
        }
    }

    fun wait(step: String? = null, todo: () -> Unit) {
        // Unknown or missing steps wait for all steps to complete
        (step?.let { states[it] } ?: mergedLifecycleState).wait(todo)
    }
}
