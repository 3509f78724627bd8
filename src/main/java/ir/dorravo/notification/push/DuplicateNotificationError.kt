/*
 * Exception with a fixed message and a cause that is always null.
 */
package ir.dorravo.notification.push

class DuplicateNotificationError : Exception("Attempted to show an already published notification", null)
