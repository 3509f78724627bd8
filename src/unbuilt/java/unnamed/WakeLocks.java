/*
 * Creates partial wake locks through the application's PowerManager, prefixes each tag, and
 * records each lock with its tag in a shared registry.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

/**
 * A class to create WakeLocks with appropriate tags.
 */
public abstract class WakeLocks {

    public static final String TAG = LogTags.create("WakeLocks");

    public static final PowerManager.WakeLock newWakeLock(Context context, String tag) {
        PowerManager pm =
                (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // For example, tag "sync" becomes "WorkManager: sync", and this prefixed string is both
        // the lock's tag and the registry value.
        tag = "WorkManager: ".concat(tag);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        // Writes to the shared tag map are made while holding the registry's lock.
        synchronized (WakeLockRegistry.lock) {
            WakeLockRegistry.tags.put(wakeLock, tag);
        }
        return wakeLock;
    }
}
