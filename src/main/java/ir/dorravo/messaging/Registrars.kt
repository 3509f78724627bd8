/*
 * The aliases give the holder classes names in this package, and StampRegistrar only wraps a
 * StampRegistry.
 */
package ir.dorravo.messaging

import ir.dorravo.internal.messaging.stamp.StampRegistry

/** The core's courier, registry and stamps as the modules hold them. */
typealias MessageSender = ir.dorravo.notification.messaging.MessageCourierHolder
typealias MessageRegistrar = ir.dorravo.notification.messaging.MessageRegistryHolder

internal class StampRegistrar(val registry: StampRegistry)
