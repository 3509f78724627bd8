package ir.dorravo.notification.messaging

import ir.dorravo.internal.messaging.message.MessageCourier_Provider
import ir.dorravo.utils.common.di.Provider

/**
 * Lazily creates one MessageCourierHolder and reuses it on every later call.
 */
object MessageSender_Provider : Provider<MessageCourierHolder> {

  private var instance: MessageCourierHolder? = null

  override fun get(): MessageCourierHolder {
    // The check and the assignment are not synchronized, so concurrent first calls may each build
    // a holder.
    // A re-initialized SDK (a new core component) gets a new holder.
    if (instance?.courier !== MessageCourier_Provider.get()) {
      instance = MessageCourierHolder(MessageCourier_Provider.get())
    }
    return instance!!
  }
}
