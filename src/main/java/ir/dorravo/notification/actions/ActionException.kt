/*
 * Exception with a fixed message about the notification component and no cause.
 */
package ir.dorravo.notification.actions

internal class ActionException :
    Exception("Unable to obtain Notification Component in action", null)
