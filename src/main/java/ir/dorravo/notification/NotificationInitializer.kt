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
import ir.dorravo.notification.di.AppLifecycleNotifier_Provider
import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.inapp.InAppMessageHandler_Provider
import ir.dorravo.notification.inapp.InAppMessageLifecycle_Provider
import ir.dorravo.notification.prompt.MetrixPermissionsActivity
import ir.dorravo.notification.prompt.NotificationPermissionCallback.IS_ANDROID_13_OR_LATER
import ir.dorravo.notification.prompt.NotificationPermissionCallback.notifyCallbacks
import ir.dorravo.notification.prompt.PermissionRequestListener
import ir.dorravo.notification.utils.areNotificationsEnabled
import ir.dorravo.notification.utils.createDefaultNotificationChannel
import ir.dorravo.utils.common.ApplicationInfoHelper
import ir.dorravo.utils.common.ManifestReader
import ir.dorravo.sentry.MetrixCrashDetector

/**
 * This class is used for managing Metrix Notification component from one place.
 * The push path's part: the component is built and registered, so MetrixNotification hands
 * FCM messages on, the notification adapters, the system events and the notification
 * subscriptions; after the start, the FCM topic, the token's registration, the network
 * monitor, the permission prompt, the download receiver, the boot rescheduling, the activity
 * tracking of in-app messages and their loading, the update and delayed notifications. The FCM
 * resource check and the rest of the background setup wait in src/unbuilt.
 */
internal class NotificationInitializer : MetrixComponentInitializer() {
    companion object {
        private const val MANIFEST_KEY_AUTO_LOAD_IN_APP_MESSAGES = "metrix_auto_load_in_app_messages"
        private const val MANIFEST_KEY_AUTO_NOTIFICATION_PERMISSION = "metrix_auto_notification_permission"
    }

    /**
     * Set in preInitialize; postInitialize and the update checks fail with an uninitialized
     * property error if preInitialize returned early.
     */
    internal lateinit var notificationComponent: NotificationComponent

    /**
     * Returns the manifest flag for requesting the notification permission automatically, or true if the flag is absent.
     */
    private fun autoNotificationPermission(context: Context): Boolean {
        return ManifestReader(ApplicationInfoHelper(context))
            .readBoolean(key = MANIFEST_KEY_AUTO_NOTIFICATION_PERMISSION, defaultValue = true)
    }

    /**
     * Defaults to true, so in-app messages load unless the manifest flag turns them off.
     */
    private fun autoLoadInAppMessages(context: Context): Boolean {
        return ManifestReader(ApplicationInfoHelper(context))
            .readBoolean(key = MANIFEST_KEY_AUTO_LOAD_IN_APP_MESSAGES, defaultValue = true)
    }

    /**
     * Registers a listener for app configuration changes
     */
    private fun checkForConfigurationChange(context: Context) {
        context.registerComponentCallbacks(ConfigurationChangeListener(this))
    }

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

    /**
     * Two pipelines on app open: the first handles only the first open (the update notification),
     * the second every open (a notification that waits for the app's next open shows 15 seconds
     * after it).
     */
    private fun checkUpdateAndDelayedNotifications() = with(notificationComponent) {
        val notificationStorage = NotificationStorage_Provider.get()
        val notificationPublisher = NotificationController_Provider.get()
        NotificationLifecycle_Provider.get()
            .appOpened
            .take(1)
            .flatMapMaybe { UpdateNotificationLoader(notificationStorage).invoke(it) }
            .filter { StaleMessageFilter(notificationStorage).invoke(it) }
            .doOnNext { PublishUpdateLogger.INSTANCE.invoke(it) }
            .flatMapCompletable { NotificationMessageHandler(notificationPublisher).invoke(it) as Completable }
            .justDo("Notification", doOnError = UpdateTimestampAction(notificationStorage))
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

        // Asks user for notification permission
        if (autoNotificationPermission(context)) {
            // Creates the default notification channel for Metrix notifications
            createDefaultNotificationChannel(context)

            // Asks user for permission
            run {
                MetrixInternals.getComponent(NotificationComponent::class.java)
                    ?: return MetrixCrashDetector.report(logTag = "Notification")

                when {
                    // Already enabled notifications report success at once, with no prompt.
                    Context_Provider.get().areNotificationsEnabled() -> notifyCallbacks(true)

                    // Only Android 13 and later get a runtime prompt; older versions with
                    // notifications off report false.
                    IS_ANDROID_13_OR_LATER -> {
                        // Skips the request while the permissions activity is already waiting,
                        // avoiding a second prompt.
                        if (!MetrixPermissionsActivity.waiting) {
                            // This request uses the runtime dialog rather than falling back to
                            // settings.
                            MetrixPermissionsActivity.fallbackToSettings = false
                            MetrixPermissionsActivity.activityAvailableListener = PermissionRequestListener()
                            MetrixInternals.getComponent(NotificationComponent::class.java)
                                ?: return MetrixCrashDetector.report(logTag = "Notification")
                            with(InAppMessageLifecycle_Provider.get()) {
                                // Stores the listener and invokes it at once if an activity is available
                                setPendingCallback(
                                    MetrixPermissionsActivity.TAG,
                                    MetrixPermissionsActivity.activityAvailableListener!!
                                )
                            }
                        }
                    }

                    else -> notifyCallbacks(false)
                }
            }
        }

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
        with(notificationComponent) {
            AppLifecycleNotifier_Provider.get()
                .registerCallback(ActivityLifecycle_Provider.get())
        }
        // Observes app configuration changes
        checkForConfigurationChange(context)
        // In-app message loading starts here only when the manifest flag is true or absent.
        if (autoLoadInAppMessages(context)) {
            with(notificationComponent) {
                InAppMessageHandler_Provider.get().init()
            }
        }
    }
}
