/*
 * Callback contract for receiving one incoming message as raw text.
 */
package live.bodygram.android.dao.api

interface MercureMessagesListener {
    fun onMessageReceive(msg: String)
}
