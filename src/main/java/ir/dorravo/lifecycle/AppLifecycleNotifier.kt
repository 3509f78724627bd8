/*
 * Fans out the application's activity callbacks. Started, stopped and destroyed go straight to
 * each registered ActivityLifecycleCallback, while created, resumed and paused go through dispatch
 * objects. AppState keeps a foreground flag from the relays, and Lifecycle registers the notifier
 * with the application.
 */
package ir.dorravo.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Registered with the application: hands each activity step to the modules' callbacks, and
 * each resume and pause to [appLifecycleListener]'s relays.
 */
class AppLifecycleNotifier : Application.ActivityLifecycleCallbacks {
    @JvmField
    val callbacks: MutableList<ActivityLifecycleCallback> = CopyOnWriteArrayList()

    @JvmField
    val appLifecycleListener = AppLifecycleRelays()

    fun registerCallback(callback: ActivityLifecycleCallback) {
        callbacks.add(callback)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityCreatedDispatch(this, activity, savedInstanceState).invoke()
    }

    override fun onActivityStarted(activity: Activity) = callbacks.forEach { it.onActivityStarted(activity) }

    override fun onActivityResumed(activity: Activity) {
        ActivityResumedDispatch(activity, this).invoke()
    }

    override fun onActivityPaused(activity: Activity) {
        ActivityPausedDispatch(activity, this).invoke()
    }

    override fun onActivityStopped(activity: Activity) = callbacks.forEach { it.onActivityStopped(activity) }

    /**
     * Saved instance state is not passed on.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) = callbacks.forEach { it.onActivityDestroyed(activity) }
}

/** Whether an activity of the app is in front: set on each resume, cleared on each pause. */
class AppState(notifier: AppLifecycleNotifier) {
    /**
     * False from construction until the first resume, whatever the app's state at that time.
     */
    @JvmField
    var onForeground = false

    init {
        notifier.appLifecycleListener.resumed.subscribe(onError = {}) { SetForegroundTrue(this).invoke(it) }
        notifier.appLifecycleListener.paused.subscribe(onError = {}) { SetForegroundFalse(this).invoke(it) }
    }
}

/** Starts the notifier with the application, so the modules see every activity from the first. */
class Lifecycle(application: Application, notifier: AppLifecycleNotifier) {
    init {
        // Android reports only activity events that happen after registration, so this must run
        // before the first activity is created.
        application.registerActivityLifecycleCallbacks(notifier)
    }
}
