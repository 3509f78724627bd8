package ir.dorravo.notification.inapp

/**
 * Where an in-app message stands over the activity: a banner at its top or bottom, a modal in
 * its middle, or the whole screen. The server names them TOP, BOTTOM, CENTER and FULL_SCREEN.
 */
enum class Alignment {
    TOP_BANNER,
    BOTTOM_BANNER,
    CENTER_MODAL,
    FULL_SCREEN,
}
