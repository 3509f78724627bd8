package ir.dorravo.di

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import ir.dorravo.AppManifest
import ir.dorravo.Authentication
import ir.dorravo.UserConfiguration
import ir.dorravo.UserIdProvider
import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.internal.EngineRegistry
import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.TimeJsonAdapter
import ir.dorravo.internal.messaging.PostOffice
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
import ir.dorravo.utils.common.Time
import ir.dorravo.utils.oaid.OpenDeviceIdentifierClient

/**
 * The core module's objects, built once per process from the application context. Messages and
 * the device's data go through Moshi; classes without a generated adapter are read by
 * reflection.
 */
internal class CoreComponentImpl(private val context: Context) : CoreComponent {
    private val metrixMoshi by lazy {
        MetrixMoshi(Moshi.Builder().add(Time::class.java, TimeJsonAdapter).addLast(KotlinJsonAdapterFactory()).build())
    }
    private val storage by lazy { MetrixStorage(context, metrixMoshi) }
    private val config by lazy { MetrixConfig(storage) }
    private val lifecycle by lazy { CoreLifecycle() }
    private val engines by lazy { EngineRegistry() }
    private val applicationInfo by lazy { ApplicationInfoHelper(context) }
    private val manifest by lazy { ManifestReader(applicationInfo) }
    private val advertisingInfo by lazy { AdvertisingInfoProvider(context) }
    private val deviceIds by lazy { DeviceIdHelper(context, OpenDeviceIdentifierClient(context), advertisingInfo) }
    private val deviceInfo by lazy { DeviceInfoHelper(context) }
    private val commonDeviceInfo by lazy { CommonDeviceInfoHelper(context) }
    private val userConfig by lazy { UserConfiguration() }
    private val scheduler by lazy { TaskScheduler(context) }
    private val courier by lazy { NetworkCourier(metrixMoshi) }
    private val store by lazy { MessageStore(metrixMoshi, config) }
    private val postOffice by lazy { PostOffice(store, scheduler, config) }
    private val messages by lazy { MessageCourier(postOffice) }
    private val registry by lazy { MessageRegistry(metrixMoshi) }
    private val stamps by lazy { StampRegistry() }
    private val userIds by lazy { UserIdProvider(deviceIds, deviceInfo, scheduler, courier, userConfig, lifecycle, config, storage) }

    override fun context(): Context = context
    override fun metrixMoshi(): MetrixMoshi = metrixMoshi
    override fun deviceInfoHelper() = deviceInfo
    override fun deviceIdHelper() = deviceIds
    override fun advertisingInfoProvider() = advertisingInfo
    override fun metrixStorage() = storage
    override fun manifestReader() = manifest
    override fun engineRegistry() = engines
    override fun userIdProvider() = userIds
    override fun metrixConfig() = config
    override fun appManifest() = AppManifest(manifest)
    override fun coreLifecycle() = lifecycle
    override fun commonDeviceInfoHelper() = commonDeviceInfo
    override fun applicationInfoHelper() = applicationInfo

    override fun inject(task: ParcelPosterTask) {
        task.messageStore = store
        task.stampRegistry = stamps
        task.networkCourier = courier
        task.userIdProvider = userIds
    }

    override fun userConfiguration() = userConfig
    override fun authentication() = Authentication(appManifest())
    override fun messageSender() = MessageSender(messages)
    override fun messageStore() = store
    override fun taskScheduler() = scheduler
    override fun networkCourier() = courier
    override fun messageRegistry() = registry
    override fun stampRegistry() = stamps
    override fun stampRegistrar() = StampRegistrar(stamps)
    override fun messageRegistrar() = MessageRegistrar(registry)
    override fun messageCourier() = messages
}
