/*
 * Parsing error with either its own message, or a wrapped IOException under a fixed message.
 */
package ir.dorravo.notification.messaging

import java.io.IOException

internal class ParcelParseException : Exception {
    constructor(message: String) : super(message, null)
    constructor(cause: IOException) : super("Error parsing downstream parcel", cause)
}
