/*
 * Startup hooks for the notification module, written as the two overrides of
 * MetrixComponentInitializer. preInitialize reads the four Firebase values from the app's string
 * resources into the AppManifest config and throws NotificationManifestException if any is absent.
 * It then registers the JSON adapters, starts BackgroundInitTask on the CPU executor and publishes
 * notificationComponent under the name "Notification". postInitialize posts lifecycle registration
 * to the UI thread and, if the manifest allows, creates the default channel and asks for
 * notification permission. It then wires the app-open, app-resume, boot and download-complete
 * events, registers for configuration changes and, if allowed, starts in-app loading. Both phases
 * resolve their _Provider objects inside with(notificationComponent), so they share the state held
 * by that one component.
 */
package ir.dorravo.notification

import android.content.Context
import android.content.IntentFilter
import android.util.Log
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.uiExecutor
import ir.dorravo.internal.init.MetrixComponentInitializer
import ir.dorravo.lifecycle.di.LifecycleComponent
import ir.dorravo.notification.di.AppLifecycleNotifier_Provider
import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.ExternalComponents
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.di.NotificationComponent
import ir.dorravo.notification.di.NotificationComponentImpl
import ir.dorravo.notification.inapp.InAppMessageHandler_Provider
import ir.dorravo.notification.inapp.InAppMessageLifecycle_Provider
import ir.dorravo.notification.messaging.MessageRegistrar_Provider
import ir.dorravo.notification.messaging.TrackInApp
import ir.dorravo.notification.messaging.TrackNotification
import ir.dorravo.notification.messaging.fcm.FcmServiceManager_Provider
import ir.dorravo.notification.messaging.fcm.FcmTokenManager_Provider
import ir.dorravo.notification.prompt.MetrixPermissionsActivity
import ir.dorravo.notification.prompt.NotificationPermissionCallback
import ir.dorravo.notification.prompt.PermissionRequestListener
import ir.dorravo.notification.push.NotificationAppInstaller.DownloadCompleteReceiver
import ir.dorravo.notification.push.NotificationController_Provider
import ir.dorravo.notification.push.NotificationStorage_Provider
import ir.dorravo.notification.push.RescheduleNotificationsOnBoot
import ir.dorravo.notification.network.NetworkMonitor
import ir.dorravo.notification.utils.areNotificationsEnabled
import ir.dorravo.notification.utils.createDefaultNotificationChannel
import ir.dorravo.notification.utils.rx.justDo
import ir.dorravo.sentry.MetrixCrashDetector
import ir.dorravo.utils.common.ApplicationInfoHelper
import ir.dorravo.utils.common.ContextCompat
import ir.dorravo.utils.common.ManifestReader
import java.util.concurrent.TimeUnit

/**
 * This class is used for managing Metrix Notification component from one place.
 */
// preInitialize's core and lifecycle checks, the component, its system events and its registration stand in the built
// ir.dorravo.notification.NotificationInitializer (src/main), and so do postInitialize's topic, token and network monitor,
// its lifecycle registration, the update and delayed notifications of checkUpdateAndDelayedNotifications, the download receiver,
// the counter reset and the boot rescheduling; the rest waits here.
// The manifest flags, the permission prompt, the in-app activity tracking, the configuration
// listener and the in-app loading of postInitialize stand there too.
internal class NotificationInitializer : MetrixComponentInitializer() {
    companion object {
        /**
         * Both keys are read from the app manifest with a default of true, so an app opts out only
         * by setting one to false.
         */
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
        // Because defaultValue is true, a manifest without the key still gets the default channel
        // and the permission prompt in postInitialize.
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
        // The listener is built with this initializer, and nothing here unregisters it, so it
        // stays attached to the context passed in.
        context.registerComponentCallbacks(ConfigurationChangeListener(this))
    }

    /**
     * Two pipelines on app open: the first handles only the first open, the second every open.
     */
    private fun checkUpdateAndDelayedNotifications() = with(notificationComponent) {
        // Both pipelines below share this one storage and this one controller, taken once before
        // either chain is built.
        val notificationStorage = NotificationStorage_Provider.get()
        val notificationPublisher = NotificationController_Provider.get()

        with(notificationComponent) {
            // The first chain reacts only to the first appOpened event after it is subscribed,
            // because of take(1). Later opens reach only the second chain.
            NotificationLifecycle_Provider.get()
                .appOpened
                .take(1)
                .flatMapMaybe(UpdateNotificationLoader(notificationStorage))
                .filter(StaleMessageFilter(notificationStorage))
                .doOnNext(PublishUpdateLogger)
                .flatMapCompletable(NotificationMessageHandler(notificationPublisher))
        }.justDo("Notification", doOnError = UpdateTimestampAction(notificationStorage))
        with(notificationComponent) {
            NotificationLifecycle_Provider.get()
                .appOpened
                .flatMapMaybe(DelayedNotificationLoader(notificationStorage))
                .doOnNext(DelayedExistsLogger)
                .delay(15, TimeUnit.SECONDS)
                .doOnNext(DelayedPublishLogger)
                .flatMapCompletable(DelayedNotificationDispatcher(notificationStorage, notificationPublisher))
        }.justDo("Notification")
    }

    /**
     * Returns without registering the component when core or lifecycle is missing, after reporting
     * the failure.
     */
    override fun preInitialize(context: Context) {
        // Reads the FCM configuration values from the app's resources
        val notificationConfig = AppManifest_Provider.get()
        // getIdentifier looks each name up at runtime in the app's own package; these are the
        // string names the google-services Gradle plugin generates from google-services.json.
        val apiKeyResId = notificationConfig.context.applicationContext.resources
            .getIdentifier("google_api_key", "string", notificationConfig.context.applicationContext.packageName)
        val senderIdResId = notificationConfig.context.applicationContext.resources
            .getIdentifier("gcm_defaultSenderId", "string", notificationConfig.context.applicationContext.packageName)
        val projectIdResId = notificationConfig.context.applicationContext.resources
            .getIdentifier("project_id", "string", notificationConfig.context.applicationContext.packageName)
        val appIdResId = notificationConfig.context.applicationContext.resources
            .getIdentifier("google_app_id", "string", notificationConfig.context.applicationContext.packageName)
        // A resource id of 0 means the string was not found; all four values are required.
        if (apiKeyResId == 0 || senderIdResId == 0 || projectIdResId == 0 || appIdResId == 0) {
            val message = "Unable to retrieve FCM initialization values. Make sure you have added the `google-services.json` file in your app. Check your Firebase console to find the file and more info."
            Log.w("MetrixNotification", message)
            // Throwing after the log stops preInitialize before the adapters are added, the
            // background task starts or the component is registered.
            throw NotificationManifestException(message)
        }
        // Reads use context.resources while the lookups used applicationContext; both resolve the
        // same package here.
        notificationConfig.senderId = notificationConfig.context.resources.getString(senderIdResId)
        notificationConfig.apiKey = notificationConfig.context.resources.getString(apiKeyResId)
        notificationConfig.projectId = notificationConfig.context.resources.getString(projectIdResId)
        notificationConfig.appId = notificationConfig.context.resources.getString(appIdResId)

        // Registers the notification JSON adapters
        with(notificationComponent) {
            // Adapters are registered before message types are registered, so notification JSON
            // can be parsed.
            MetrixMoshi_Provider.get().enhance(MoshiAdaptersInitializer)
        }

        // Remaining setup runs in the background; registration below does not wait for it.
        cpuExecutor(BackgroundInitTask(this))
        // Registering component
        MetrixInternals.registerComponent("Notification", NotificationComponent::class.java, notificationComponent)
    }

    override fun postInitialize(context: Context) {
        // Lifecycle registration is posted to the UI thread.
        uiExecutor(NotificationLifecycleRegistrar(this))

        // Asks user for notification permission
        if (autoNotificationPermission(context)) {
            // Creates the default notification channel for Metrix notifications
            createDefaultNotificationChannel(context)

            // Asks user for permission
            NotificationPermissionCallback.run {
                // A bare return inside this lambda leaves postInitialize itself, not just the
                // block. So a missing component also skips the update checks, receivers,
                // configuration listener and in-app loading below.
                MetrixInternals.getComponent(NotificationComponent::class.java)
                    ?: return MetrixCrashDetector.report(logTag = "Notification")

                when {
                    // Already enabled notifications report success at once, with no prompt.
                    Context_Provider.get().areNotificationsEnabled() -> notifyCallbacks(true)

                    // Only Android 13 and later get a runtime prompt; older versions with
                    // notifications off report false.
                    isAndroid13OrLater -> {
                        // Skips the request while the permissions activity is already waiting,
                        // avoiding a second prompt.
                        if (!MetrixPermissionsActivity.waiting) {
                            // This request uses the runtime dialog rather than falling back to
                            // settings.
                            MetrixPermissionsActivity.fallbackToSettings = false
                            // The listener is stored on the activity's static field here, and the
                            // !! below reads back this same value.
                            MetrixPermissionsActivity.activityAvailableListener = PermissionRequestListener()
                            // This repeats the earlier lookup; a missing component again returns
                            // from the whole of postInitialize.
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

        // Runs after the permission step so update and delayed notifications are set up on every
        // start.
        checkUpdateAndDelayedNotifications()

        // DOWNLOAD_COMPLETE is the broadcast DownloadManager sends when a download ends; each
        // postInitialize run registers a new DownloadCompleteReceiver.
        ContextCompat.registerReceiver(
            context,
            DownloadCompleteReceiver(),
            IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"),
            false
        )
        with(notificationComponent) {
            NotificationLifecycle_Provider.get()
                .appResumed
                .justDo("Notification", doOnNext = NotificationCounterReset(this@NotificationInitializer))
        }
        with(notificationComponent) {
            val notificationController = NotificationController_Provider.get()
            // The boot event comes from this controller's deviceEvents, and the same controller is
            // passed to the rescheduler, so rescheduling works on the instance that saw the boot.
            notificationController.deviceEvents.bootCompleted
                .justDo("Notification", doOnNext = RescheduleNotificationsOnBoot(notificationController))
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
                // init runs at once here, whereas MetrixNotification.loadInAppMessages queues a
                // load until post-init. An app that turns the flag off can still load messages
                // later through that call.
                InAppMessageHandler_Provider.get().init()
            }
        }
    }
}
