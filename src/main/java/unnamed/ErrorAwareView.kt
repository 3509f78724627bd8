/*
 * Of the five methods only clearError has a default, an empty body. Implementers must supply the
 * other four and may leave clearError as a no-op.
 */
package unnamed

/**
 * What a view model asks of the screen that shows its loads: a loading state and messages. The
 * screens that implement it decide how each looks.
 */
interface ErrorAwareView {
    fun showLoading(loading: Boolean)

    fun hideLoading()

    fun showMessage(message: Int)

    /** Shows what a load failed with (a message's string id); each screen decides where. */
    fun showError(message: Any?)

    /** Takes away an error that a load showed, once a later load succeeds. */
    fun clearError() {
    }
}
