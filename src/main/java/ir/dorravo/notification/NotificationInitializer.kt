package ir.dorravo.notification

import android.content.Context
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.init.MetrixComponentInitializer
import ir.dorravo.lifecycle.di.LifecycleComponent
import ir.dorravo.notification.di.ExternalComponents
import ir.dorravo.notification.di.NotificationComponent
import ir.dorravo.notification.di.NotificationComponentImpl
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.messaging.MessageRegistrar_Provider
import ir.dorravo.notification.messaging.TrackInApp
import ir.dorravo.notification.messaging.TrackNotification
import ir.dorravo.notification.messaging.fcm.FcmServiceManager_Provider
import ir.dorravo.notification.messaging.fcm.FcmTokenManager_Provider
import ir.dorravo.notification.network.NetworkMonitor
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.uiExecutor
import io.reactivex.Completable
import io.reactivex.Maybe
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.push.NotificationStorage_Provider
import java.util.concurrent.TimeUnit
import android.content.IntentFilter
import ir.dorravo.notification.push.NotificationAppInstaller.DownloadCompleteReceiver
import ir.dorravo.notification.push.NotificationController_Provider
import ir.dorravo.notification.push.RescheduleNotificationsOnBoot
import ir.dorravo.notification.utils.rx.justDo
import ir.dorravo.utils.common.ContextCompat
import ir.dorravo.sentry.MetrixCrashDetector

/**
 * This class is used for managing Metrix Notification component from one place.
 * The push path's part: the component is built and registered, so MetrixNotification hands
 * FCM messages on, the notification adapters, the system events and the notification
 * subscriptions; after the start, the FCM topic, the token's registration, the network
 * monitor, the download receiver and the boot rescheduling. The FCM resource check, the rest
 * of the background setup and of postInitialize (permission prompt, update notifications)
 * wait in src/unbuilt.
 */
internal class NotificationInitializer : MetrixComponentInitializer() {

    /**
     * Set in preInitialize; postInitialize and the update checks fail with an uninitialized
     * property error if preInitialize returned early.
     */
    internal lateinit var notificationComponent: NotificationComponent

    /**
     * Returns without registering the component when core is missing, after reporting the
     * failure.
     */
    override fun preInitialize(context: Context) {
        val coreComponent = MetrixInternals.getComponent(CoreComponent::class.java)
            ?: run {
                MetrixCrashDetector.report(logTag = "Core")
                return
            }
        val lifecycleComponent = MetrixInternals.getComponent(LifecycleComponent::class.java)
            ?: run {
                MetrixCrashDetector.report(logTag = "Lifecycle")
                return
            }
        // External components must be set before NotificationComponentImpl is built, since
        // providers read them.
        ExternalComponents.apply {
            this.libLifecycleComponent = lifecycleComponent
            this.coreComponent = coreComponent
        }
        notificationComponent = NotificationComponentImpl()

        // Registers the notification JSON adapters
        with(notificationComponent) {
            // Adapters are registered before message types are registered, so notification JSON
            // can be parsed.
            MetrixMoshi_Provider.get().enhance(MoshiAdaptersInitializer::registerAdapters)
        }

        // Registers the component's system events
        with(notificationComponent) {
            MessageRegistrar_Provider.get().registry.apply {
                withSystemEvent("trackPushNotification", TrackNotification::class.java)
                withSystemEvent("inAppResponse", TrackInApp::class.java)
                // register() is called after both system events are added so both are included.
                register()
            }
        }
        // Remaining setup runs in the background; registration below does not wait for it. The
        // message subscriptions stand in BackgroundInitTask, the SDK's background setup.
        cpuExecutor(MessagingSubscriptionSetup(this)::invoke)
        // Registering component
        MetrixInternals.registerComponent("Notification", NotificationComponent::class.java, notificationComponent)
    }

    /** A notification that waits for the app's next open shows 15 seconds after the app opens. */
    private fun checkUpdateAndDelayedNotifications() = with(notificationComponent) {
        val notificationStorage = NotificationStorage_Provider.get()
        val notificationPublisher = NotificationController_Provider.get()
        NotificationLifecycle_Provider.get()
            .appOpened
            .flatMapMaybe { DelayedNotificationLoader(notificationStorage).loadDelayedMaybe(it) as Maybe<NotificationMessage> }
            .doOnNext { DelayedExistsLogger.INSTANCE.invoke(it) }
            .delay(15, TimeUnit.SECONDS)
            .doOnNext { DelayedPublishLogger.INSTANCE.invoke(it) }
            .flatMapCompletable { DelayedNotificationDispatcher(notificationStorage, notificationPublisher).invoke(it) as Completable }
            .justDo("Notification")
    }

    override fun postInitialize(context: Context) {
        with(notificationComponent) {
            FcmServiceManager_Provider.get().subscribeToFirebaseTopic()
        }

        with(notificationComponent) {
            val fcmTokenManager = FcmTokenManager_Provider.get()
            fcmTokenManager.init()
        }

        NetworkMonitor(context).registerNetworkCallback()

        // Lifecycle registration is posted to the UI thread.
        uiExecutor { NotificationLifecycleRegistrar(this).invoke() }

        checkUpdateAndDelayedNotifications()

        ContextCompat.registerReceiver(
            context,
            DownloadCompleteReceiver(),
            IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"),
            false
        )
        with(notificationComponent) {
            val notificationController = NotificationController_Provider.get()
            notificationController.deviceEvents.bootCompleted
                .justDo("Notification", doOnNext = RescheduleNotificationsOnBoot(notificationController))
        }
        with(notificationComponent) {
            NotificationLifecycle_Provider.get()
                .appResumed
                .justDo("Notification", doOnNext = { NotificationCounterReset(this@NotificationInitializer).invoke(it) })
        }
    }
}
