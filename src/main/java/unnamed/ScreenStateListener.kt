/*
 * Two callbacks: one for success without data, and one for an error with an untyped message.
 */
package unnamed

/** A list screen's outcome of a load: shown content, or the error with its retry. */
interface ScreenStateListener {
    fun onSuccess()

    fun onError(message: Any)
}
