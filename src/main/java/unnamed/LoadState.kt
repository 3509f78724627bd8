/*
 * A closed set of four states: Idle, Loading and Empty are single objects compared by identity,
 * and Error carries an Int message.
 */
package unnamed

/**
 * Where the highlight admin's list load stands. Loading is also what a loaded, non-empty list
 * keeps (ViewLoadState.CONTENT), so the list is drawn in Loading and Idle; Error holds the message
 * of the failed load.
 */
sealed class LoadState {
    object Idle : LoadState()
    object Loading : LoadState()
    object Empty : LoadState()
    class Error(val message: Int) : LoadState()
}
