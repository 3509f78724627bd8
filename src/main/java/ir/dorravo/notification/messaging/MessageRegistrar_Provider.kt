package ir.dorravo.notification.messaging

import ir.dorravo.internal.messaging.message.MessageRegistry_Provider
import ir.dorravo.utils.common.di.Provider

/**
 * Lazily creates one MessageRegistryHolder and reuses it on every later call.
 */
object MessageRegistrar_Provider : Provider<MessageRegistryHolder> {

  private var instance: MessageRegistryHolder? = null

  override fun get(): MessageRegistryHolder {
    // The check and the assignment are not synchronized, so concurrent first calls may each build
    // a holder.
    // A re-initialized SDK (a new core component) gets a new holder.
    if (instance?.registry !== MessageRegistry_Provider.get()) {
      instance = MessageRegistryHolder(MessageRegistry_Provider.get())
    }
    return instance!!
  }
}
