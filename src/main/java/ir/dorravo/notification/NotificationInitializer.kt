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
import ir.dorravo.internal.cpuExecutor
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
 * FCM messages on, the notification adapters, and the notification subscriptions. The FCM
 * resource check, the system events, the rest of the background setup and all of postInitialize (lifecycle, topic,
 * token, network, update and delayed notifications) wait in src/unbuilt; the permission prompt,
 * the activity tracking of in-app messages and their loading run here.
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

    override fun postInitialize(context: Context) {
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
