package ir.dorravo.notification.inapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import ir.dorravo.internal.ExecutorsKt;
import ir.dorravo.internal.MetrixInternals;
import ir.dorravo.internal.log.MetrixLogger;
import ir.dorravo.internal.log.Mlog;
import ir.dorravo.notification.di.NotificationComponent;
import ir.dorravo.notification.internal.NotificationException;
import ir.dorravo.notification.messages.downstream.InAppMessage;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

public abstract class InAppMessageDisplayer {

    public static final void showMessage(InAppMessage message, InAppMessageContent content) {
        showMessageContent(message, content);
    }

    /**
     * This method will attempt to retrieve an instance of {@link Activity} before attempting to
     * display the in-app message. Without an activity it retries after a short delay.
     *
     * @param message - The in-app message or preview to be displayed
     * @param content - The content of the in-app message
     */
    public static void showMessageContent(InAppMessage message, InAppMessageContent content) {
        // Throws when the notification component is missing; the returned component is not used.
        getNotificationComponent();
        Activity activity = InAppMessageLifecycle_Provider.INSTANCE.get().currentActivity;
        MetrixLogger metrixLogger = Mlog.INSTANCE;
        StringBuilder n = new StringBuilder("in app message showMessageContent on currentActivity: ");
        n.append(activity);
        metrixLogger.debug(InAppMessagePresenter.TAG, n.toString());
        if (activity != null) {
            // A preview waits for the view already showing to complete, then replaces it. With no
            // current view, the preview is dropped.
            if (message.isPreview()) {
                InAppMessagePresenter inAppMessageView = InAppMessagePresenter.currentView;
                if (inAppMessageView != null) {
                    inAppMessageView.setCompletionCallback(new InAppCompletionListener(activity, message, content));
                }
                return;
            }
            initInAppMessage(activity, message, content);
            return;
        }
        // Without an activity, the attempt is reposted after 200 ms on the main Looper, which is
        // always running.
        new Handler(Objects.requireNonNull(Looper.getMainLooper())).postDelayed(() -> showMessageContent(message, content), 200L);
    }

    /**
     * Returns the registered component, or throws NotificationException unchecked.
     */
    public static NotificationComponent getNotificationComponent() {
        try {
            NotificationComponent component = MetrixInternals.INSTANCE.getComponent(NotificationComponent.class);
            if (component == null) {
                throw new NotificationException("Notification Component not found");
            }
            return component;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Creates the in-app message view, makes it the current one and sets up its WebView on the
     * UI thread.
     */
    public static void initInAppMessage(Activity activity, InAppMessage message, InAppMessageContent content) {
        try {
            // Keeps the checked catch below valid
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            InAppMessagePresenter inAppMessageView = new InAppMessagePresenter(message, activity, content);
            // The view becomes current before its WebView is set up, so a preview arriving
            // meanwhile attaches its completion callback to this view.
            InAppMessagePresenter.currentView = inAppMessageView;
            // WebView setup is handed to the UI executor.
            ExecutorsKt.uiExecutor(new WebViewSetupAction(inAppMessageView, activity, content));
        } catch (UnsupportedEncodingException e) {
            Mlog.INSTANCE.error(InAppMessagePresenter.TAG, "Catch on initInAppMessage: ", e);
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
