/*
 * Registers the analytics message types with the core before the SDK finishes initializing. Each
 * name matches the type that the message class passes to its base class: event and revenue as
 * custom messages, identify and userAttributes as system events. If the core is missing, the
 * failure is reported and nothing is registered.
 */
package ir.dorravo.analytics

import android.content.Context
import ir.dorravo.analytics.messaging.CustomEvent
import ir.dorravo.analytics.messaging.Identify
import ir.dorravo.analytics.messaging.Revenue
import ir.dorravo.analytics.messaging.UserAttributes
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.init.MetrixComponentInitializer
import ir.dorravo.sentry.MetrixCrashDetector

/** Registers the analytics messages with the core, so the parcels can carry them. */
internal class AnalyticsInitializer : MetrixComponentInitializer() {
    override fun preInitialize(context: Context) {
        val core = MetrixInternals.getComponent(CoreComponent::class.java)
            ?: return MetrixCrashDetector.report(logTag = "Core")
        core.messageRegistry().apply {
            withCustomMessage("event", CustomEvent::class.java)
            withCustomMessage("revenue", Revenue::class.java)
            withSystemEvent("identify", Identify::class.java)
            withSystemEvent("userAttributes", UserAttributes::class.java)
            // register() is called only after every type has been added.
            register()
        }
    }

    override fun postInitialize(context: Context) {
    }
}
