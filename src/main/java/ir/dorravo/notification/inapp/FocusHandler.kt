package ir.dorravo.notification.inapp

/** The holder of the app's focus handling; its lost-focus work is FocusHandler$OnLostFocusWorker. */
class FocusHandler
