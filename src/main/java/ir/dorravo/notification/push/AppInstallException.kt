/*
 * Exception that carries a caller's message and never a cause.
 */
package ir.dorravo.notification.push

class AppInstallException(message: String) : Exception(message, null)
