/*
 * Static front door to the notification module's settings, in-app messaging and startup state,
 * each reached through its _Provider singleton. Every method first asks getComponentOrFail for the
 * NotificationComponent, and the component is used only for that null test. The settings methods
 * hand the result to Objects.requireNonNull, so calling them before the module exists ends in a
 * NullPointerException. The lifecycle and in-app methods test for null themselves and return a
 * neutral answer: nothing done, false, or paused. Work that depends on startup, such as the
 * completion callback and message loading, is queued with waitForPostInit rather than run at once.
 */
package ir.dorravo.notification;

import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;

import ir.dorravo.internal.ExecutorsKt;
import ir.dorravo.internal.MetrixInternals;
import ir.dorravo.notification.di.Context_Provider;
import ir.dorravo.notification.di.CoreLifecycle_Provider;
import ir.dorravo.notification.di.NotificationComponent;
import ir.dorravo.notification.inapp.InAppMessageControllerFactory_Provider;
import ir.dorravo.notification.inapp.InAppMessageHandler_Provider;
import ir.dorravo.notification.inapp.InAppMessagesLoadTask;
import ir.dorravo.notification.internal.NotificationException;
import ir.dorravo.notification.messaging.fcm.FcmHandlerImpl_Provider;
import ir.dorravo.notification.push.MetrixNotificationListener;
import ir.dorravo.notification.push.NotificationSettings;
import ir.dorravo.notification.push.NotificationSettings_Provider;
import ir.dorravo.notification.utils.NotificationKt;

import java.util.Map;
import java.util.Objects;

import unnamed.ArrayMap;
import unnamed.RemoteMessage;
import unnamed.Unit;

/**
 * Static entry point for the notification module; every call first looks up the notification
 * component, which is missing when initialization failed.
 */
public class MetrixNotification {
    // onMessageReceived(Map), onMessageReceived(RemoteMessage) and getComponentOrFail stand in the
    // built ir.dorravo.notification.MetrixNotification (src/main); the settings, in-app and
    // initialization entry points below wait here for their SDK pieces.

    public static void setNotificationListener(MetrixNotificationListener metrixNotificationListener) {
        // The component is fetched only to check initialization; a missing one is logged and then
        // makes requireNonNull throw.
        var component = getComponentOrFail("Setting notification listener failed");
        Objects.requireNonNull(component);
        NotificationSettings_Provider.INSTANCE.get().metrixNotificationListener = metrixNotificationListener;
    }

    /**
     * Same check-then-write shape as the listener setter: a failed lookup throws at
     * requireNonNull, so the flag is never written before the module exists.
     */
    public static void enableCustomSound() {
        var component = getComponentOrFail("Enabling custom sound failed");
        Objects.requireNonNull(component);
        NotificationSettings_Provider.INSTANCE.get().setCustomSoundEnabled(true);
    }

    public static void disableNotifications() {
        NotificationComponent component = getComponentOrFail("Disabling notification failed");
        Objects.requireNonNull(component);
        NotificationSettings settings = NotificationSettings_Provider.INSTANCE.get();
        // Index 0 of delegatedProperties is the notification-enabled flag, written through its
        // property delegate.
        settings.notificationEnabledDelegate.setValue(settings, NotificationSettings.delegatedProperties[0], Boolean.FALSE);
    }


    public static void enableNotifications() {
        NotificationComponent component = getComponentOrFail("Enabling notification failed");
        Objects.requireNonNull(component);
        NotificationSettings settings = NotificationSettings_Provider.INSTANCE.get();
        // Writes TRUE through the same delegate and delegatedProperties[0] entry that
        // disableNotifications writes FALSE to, so whichever of the two runs last wins, and
        // isNotificationEnable reads that value back.
        settings.notificationEnabledDelegate.setValue(settings, NotificationSettings.delegatedProperties[0], Boolean.TRUE);
    }

    public static void disableCustomSound() {
        NotificationComponent component = getComponentOrFail("Disabling custom sound failed");
        Objects.requireNonNull(component);
        NotificationSettings_Provider.INSTANCE.get().setCustomSoundEnabled(false);
    }

    public static boolean isNotificationEnable() {
        NotificationComponent component = getComponentOrFail("Getting notification status failed");
        Objects.requireNonNull(component);
        NotificationSettings settings = NotificationSettings_Provider.INSTANCE.get();
        // getValue returns an Object, so the cast and the unboxing throw if the delegate ever
        // holds null or a non-Boolean.
        return (Boolean) settings.notificationEnabledDelegate.getValue(settings, NotificationSettings.delegatedProperties[0]);
    }

    public static boolean isCustomSoundEnable() {
        NotificationComponent component = getComponentOrFail("Getting notification sound status failed");
        Objects.requireNonNull(component);
        return NotificationSettings_Provider.INSTANCE.get().isCustomSoundEnabled();
    }

    public static void createNotificationDefaultChannel() {
        // Notification channels exist only from Android O on, so older versions return without
        // touching the component.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // From O on, the module must exist: a missing component throws before the channel is
        // created with the Context_Provider context, not with one from the caller.
        NotificationComponent component = getComponentOrFail("Create notification default channel failed");
        Objects.requireNonNull(component);
        NotificationKt.createDefaultNotificationChannel(Context_Provider.INSTANCE.get());
    }

    public static void setInitializationCompleteListener(Runnable callback) {
        // These methods pass no message and test for null themselves, so before initialization
        // they return quietly instead of throwing as the settings methods do.
        NotificationComponent component = getComponentOrFail(null);
        if (component == null) {
            return;
        }
        // The callback runs on the UI thread only after post-init completes.
        CoreLifecycle_Provider.INSTANCE.get().waitForPostInit(() -> postCallbackToUi(callback));
    }

    public static boolean isInitialized() {
        NotificationComponent component = getComponentOrFail(null);
        if (component == null) {
            return false;
        }
        // False both with no component and while post-init is still running;
        // setInitializationCompleteListener is the way to be told when this turns true.
        return CoreLifecycle_Provider.INSTANCE.get().isPostInitComplete();
    }

    public static void pauseInAppMessages(boolean paused) {
        NotificationComponent component = getComponentOrFail(null);
        if (component == null) {
            return;
        }
        // The flag is inverted: pauseInAppMessages(true) calls setEnabled(false), and
        // pauseInAppMessages(false) calls setEnabled(true).
        InAppMessageControllerFactory_Provider.INSTANCE.get().getController().setEnabled(!paused);
    }

    public static boolean isInAppMessagingPaused() {
        NotificationComponent component = getComponentOrFail(null);
        if (component == null) {
            // With no component, in-app messaging is reported as paused.
            return true;
        }
        // Like pauseInAppMessages, this gets the controller from the factory's getController, but
        // it reads the controller's paused field instead of the enabled flag written there.
        var inApp = InAppMessageControllerFactory_Provider.INSTANCE.get().getController();
        return inApp.paused;
    }

    public static void loadInAppMessages() {
        NotificationComponent component = getComponentOrFail(null);
        if (component == null) {
            return;
        }
        var inAppMessageHandler = InAppMessageHandler_Provider.INSTANCE.get();
        // Loading is deferred until post-init completes.
        inAppMessageHandler.coreLifecycle.waitForPostInit(new InAppMessagesLoadTask(inAppMessageHandler));
    }

    /**
     * Runs the callback on whatever thread calls it and yields Unit, the value the uiExecutor
     * lambda returns.
     */
    private static Unit runCallbackSynchronously(Runnable runnable) {
        runnable.run();
        return Unit.INSTANCE;
    }

    private static Unit postCallbackToUi(Runnable runnable) {
        // Runs the callback on the UI executor rather than on the caller's thread.
        ExecutorsKt.uiExecutor(() -> runCallbackSynchronously(runnable));
        // The Unit result lets this method serve as the body of the lambda that
        // setInitializationCompleteListener gives to waitForPostInit.
        return Unit.INSTANCE;
    }
}
