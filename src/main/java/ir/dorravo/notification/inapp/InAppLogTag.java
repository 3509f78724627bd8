/*
 * Holds the shared log tag, set to InAppDisplayChecker's canonical class name when the class
 * loads.
 */
package ir.dorravo.notification.inapp;

public abstract class InAppLogTag {

    public static final String TAG;

    static {
        String canonicalName = InAppDisplayChecker.class.getCanonicalName();
        TAG = canonicalName;
    }
}
