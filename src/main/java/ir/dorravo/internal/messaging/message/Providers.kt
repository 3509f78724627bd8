/*
 * Each get reads the courier or message registry from the core component registered in
 * MetrixInternals. The !! throws when getComponent returns null, so nothing may call these before
 * the core registers.
 */
package ir.dorravo.internal.messaging.message

import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.utils.common.di.Provider

/** The core's courier and message registry, for the modules' providers. */
internal object MessageCourier_Provider : Provider<MessageCourier> {
    override fun get(): MessageCourier = MetrixInternals.getComponent(CoreComponent::class.java)!!.messageCourier()
}

internal object MessageRegistry_Provider : Provider<MessageRegistry> {
    override fun get(): MessageRegistry = MetrixInternals.getComponent(CoreComponent::class.java)!!.messageRegistry()
}
