package ir.dorravo.internal.init

import android.content.Context
import ir.dorravo.di.CoreComponent
import ir.dorravo.di.CoreComponentImpl
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.messaging.FCMToken
import ir.dorravo.messaging.stamps.AppInfoStamp
import ir.dorravo.messaging.stamps.ConfigStamp

/**
 * Starts the core: its component first, so the other modules find it, then the core's own
 * messages and the parcels' stamps; once every module has started, the user's ids are checked
 * (and captured from the server when missing).
 */
internal class CoreInitializer : MetrixComponentInitializer() {
    private lateinit var core: CoreComponent

    override fun preInitialize(context: Context) {
        core = CoreComponentImpl(context.applicationContext)
        MetrixInternals.registerComponent("Core", CoreComponent::class.java, core)
        core.messageRegistry().apply {
            withCustomMessage("fcmToken", FCMToken::class.java)
            register()
        }
        core.stampRegistry().registerStamps(listOf(AppInfoStamp, ConfigStamp.INSTANCE))
        core.coreLifecycle().preInitComplete()
    }

    override fun postInitialize(context: Context) {
        core.coreLifecycle().postInitComplete()
        cpuExecutor { core.userIdProvider().checkUserIdStatus() }
    }
}
