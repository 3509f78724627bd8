/*
 * Base class for a module's reactions to activities; AppLifecycleNotifier calls these methods on
 * every registered instance, and a subclass overrides only the steps it needs.
 */
package ir.dorravo.lifecycle

import android.app.Activity
import android.os.Bundle

/** A module's reaction to the app's activities; each step does nothing unless overridden. */
abstract class ActivityLifecycleCallback {
    open fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    open fun onActivityStarted(activity: Activity) {}
    open fun onActivityResumed(activity: Activity) {}
    open fun onActivityPaused(activity: Activity) {}
    open fun onActivityStopped(activity: Activity) {}
    open fun onActivityDestroyed(activity: Activity) {}
}
