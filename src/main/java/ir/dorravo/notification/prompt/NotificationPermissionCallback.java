package ir.dorravo.notification.prompt;

import android.os.Build;

import java.util.HashSet;

import kotlin.jvm.functions.Function1;

/**
 * Callback for notification permission results
 */
public final class NotificationPermissionCallback implements PermissionCallback {

    /**
     * Not synchronized, so adding and notifying are expected to happen on one thread.
     */
    public static final HashSet<Function1> pendingCallbacks;

    public static final boolean IS_ANDROID_13_OR_LATER;

    static {
        NotificationPermissionCallback callback = new NotificationPermissionCallback();
        pendingCallbacks = new HashSet<>();
        // The callback is registered under the "NOTIFICATION" key as soon as this class is first
        // loaded.
        MetrixPermissionsActivity.callbackMap.put("NOTIFICATION", callback);
        // S_V2 is API 32, so this is true from API 33 onward.
        IS_ANDROID_13_OR_LATER = Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2;
    }

    /**
     * Invokes every pending callback with the given result and then clears them
     *
     * @param granted the permission result passed to the callbacks
     */
    public static void notifyCallbacks(final boolean granted) {
        for (final Function1 callback : pendingCallbacks) {
            callback.invoke(granted);
        }
        // Clearing after the loop makes each callback fire at most once. A callback that adds to
        // the set during the loop would break the iteration.
        pendingCallbacks.clear();
    }
}
