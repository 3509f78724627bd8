/*
 * Implementers take on ErrorAwareView's members as well as returnToHome.
 */
package unnamed

/**
 * A tab screen that can send the user back to Home's first tab, as the not-active dialog's
 * host does.
 */
interface HostActivity : ErrorAwareView {
    fun returnToHome()
}
