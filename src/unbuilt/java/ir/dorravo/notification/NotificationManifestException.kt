/*
 * A NotificationException subclass that carries only the message passed to it.
 */
package ir.dorravo.notification

import ir.dorravo.notification.internal.NotificationException

internal class NotificationManifestException(errorMessage: String) : NotificationException(errorMessage)
