/*
 * Keeps each scheduled message as JSON under its id, in a preferences file of its own, written and
 * read through the Moshi adapter for NotificationMessage. A message leaves the store when it is
 * taken out to be shown.
 */
package ir.dorravo.notification.push

import android.content.Context
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.notification.messages.downstream.NotificationMessage

/**
 * The notification messages waiting for their scheduled time, by message id, kept in the SDK's
 * preferences so that the alarm finds its message in whatever process it wakes.
 */
class ScheduledMessages(context: Context, private val moshi: MetrixMoshi) {
    private val preferences = context.getSharedPreferences("metrix_scheduled_notifications", Context.MODE_PRIVATE)
    private val adapter get() = moshi.adapter(NotificationMessage::class.java)

    fun put(message: NotificationMessage) {
        // commit writes to disk before it returns, so the entry is there for an alarm that wakes a
        // new process.
        preferences.edit().putString(message.messageId, adapter.toJson(message)).commit()
    }

    /** Every message that waits for its time, by id. */
    val messages: Map<String, NotificationMessage>
        get() = preferences.all.mapNotNull { (id, json) -> (json as? String)?.let { adapter.fromJson(it) }?.let { id to it } }.toMap()

    fun removeMessage(messageId: String) {
        remove(messageId)
    }

    /** Takes the message out of the store; null when none waits under that id. */
    @Synchronized
    fun remove(messageId: String): NotificationMessage? {
        // This is synchronized, so of two calls for the same id on this store only one gets the
        // message and the other sees null.
        val json = preferences.getString(messageId, null) ?: return null
        preferences.edit().remove(messageId).commit()
        return adapter.fromJson(json)
    }
}
