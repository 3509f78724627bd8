package ir.dorravo.di

import android.content.Context
import ir.dorravo.AppManifest
import ir.dorravo.Authentication
import ir.dorravo.UserConfiguration
import ir.dorravo.UserIdProvider
import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.internal.EngineRegistry
import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.init.MetrixModuleComponent
import ir.dorravo.internal.messaging.message.MessageCourier
import ir.dorravo.internal.messaging.message.MessageRegistry
import ir.dorravo.internal.messaging.message.MessageStore
import ir.dorravo.internal.messaging.stamp.StampRegistry
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.messaging.MessageRegistrar
import ir.dorravo.messaging.MessageSender
import ir.dorravo.messaging.StampRegistrar
import ir.dorravo.network.NetworkCourier
import ir.dorravo.tasks.ParcelPosterTask
import ir.dorravo.utils.AdvertisingInfoProvider
import ir.dorravo.utils.DeviceInfoHelper
import ir.dorravo.utils.common.ApplicationInfoHelper
import ir.dorravo.utils.common.CommonDeviceInfoHelper
import ir.dorravo.utils.common.DeviceIdHelper
import ir.dorravo.utils.common.ManifestReader

/**
 * Dagger-style component exposing the core module's shared objects; other modules read these
 * accessors instead of building their own instances.
 */
internal interface CoreComponent : MetrixModuleComponent {
    fun context(): Context
    fun metrixMoshi(): MetrixMoshi
    // geoUtils(), networkInfoHelper() and simInfoHelper() wait in src/unbuilt with their helpers.
    fun deviceInfoHelper(): DeviceInfoHelper
    fun deviceIdHelper(): DeviceIdHelper
    fun advertisingInfoProvider(): AdvertisingInfoProvider
    fun metrixStorage(): MetrixStorage
    fun manifestReader(): ManifestReader
    fun engineRegistry(): EngineRegistry
    fun userIdProvider(): UserIdProvider
    fun metrixConfig(): MetrixConfig
    fun appManifest(): AppManifest
    fun coreLifecycle(): CoreLifecycle
    fun commonDeviceInfoHelper(): CommonDeviceInfoHelper
    fun applicationInfoHelper(): ApplicationInfoHelper

    /**
     * Fills the injectable fields of a ParcelPosterTask, which is created by the task scheduler
     * rather than by this graph.
     */
    fun inject(task: ParcelPosterTask)
    /**
     * Messaging, scheduling and networking objects follow; MessageCourier writes into the
     * MessageStore and announces priorities through the same post office.
     */
    fun userConfiguration(): UserConfiguration
    fun authentication(): Authentication
    fun messageSender(): MessageSender
    fun messageStore(): MessageStore
    fun taskScheduler(): TaskScheduler
    fun networkCourier(): NetworkCourier
    fun messageRegistry(): MessageRegistry
    fun stampRegistry(): StampRegistry
    fun stampRegistrar(): StampRegistrar
    fun messageRegistrar(): MessageRegistrar
    fun messageCourier(): MessageCourier
}
