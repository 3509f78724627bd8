/*
 * Lazily builds one MessageRelay from MetrixMoshi_Provider's value and returns that same relay on
 * every later call; unlike the registrar and sender providers, it never rebuilds it.
 */
package ir.dorravo.notification.messaging

import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.utils.common.di.Provider

object PostOffice_Provider : Provider<MessageRelay> {

  private var instance: MessageRelay? = null

  override fun get(): MessageRelay {
    if (instance == null) {
      instance = MessageRelay(MetrixMoshi_Provider.get())
    }
    return instance!!
  }
}
