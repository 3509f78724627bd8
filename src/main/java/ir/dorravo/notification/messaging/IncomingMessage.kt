package ir.dorravo.notification.messaging

/**
 * One downstream message as it travels on the relay: its numeric type (which spec parses it)
 * and its JSON payload as Moshi's untyped values (a Map for a message object).
 */
class IncomingMessage(@JvmField val type: Int, @JvmField val payload: Any)
