package unnamed

/**
 * Where the highlight admin's list load stands. Loading is also what a loaded, non-empty list
 * keeps (the view model sets it after a page arrives), so the list is drawn in Loading and Idle.
 */
sealed class LoadState {
    object Idle : LoadState()
    object Loading : LoadState()
    object Empty : LoadState()
    object Error : LoadState()
}
