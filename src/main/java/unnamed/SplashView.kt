/*
 * A single callback that receives the Throwable of whichever load failed.
 */
package unnamed

/**
 * What the splash view model asks of its screen: to show that one of its loads failed, so the
 * user can try again.
 */
interface SplashView {
    fun onErrorOccurred(throwable: Throwable)
}
