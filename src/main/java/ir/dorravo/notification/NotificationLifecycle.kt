package ir.dorravo.notification

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Observable
import ir.dorravo.notification.internal.NotificationSchedulers
import ir.dorravo.notification.utils.rx.BehaviorRelay

/**
 * Lifecycle state
 *
 * This class listens to app lifecycle changes and
 * publishes foreground/background state changes
 */
internal class NotificationLifecycle : LifecycleObserver {

    /**
     * Holds only the latest foreground flag; a new subscriber gets that last value at once, and
     * gets nothing until the first start or stop event.
     */
    val foregroundRelay: BehaviorRelay<Boolean> = BehaviorRelay.create()
    /**
     * Emits only on a switch to foreground; repeated true values from further start events are
     * dropped by the distinct step.
     */
    val foregroundChanges: Observable<Boolean> = foregroundRelay.distinctUntilChanged().filter { it }

    val actionRelay = BehaviorRelay.create<Any>()
    /**
     * Values accepted on the relay are delivered on the computation scheduler, not on the caller's
     * thread.
     */
    val actionStream: Observable<Any> = actionRelay.observeOn(NotificationSchedulers.computationScheduler).filter { true }

    /**
     * Emits false only on a switch to background, so two stops in a row produce one emission.
     */
    val backgroundChanges: Observable<Boolean> = foregroundRelay.distinctUntilChanged().filter { isBg -> !isBg }

    /** The app came to the front: its next open, and each return after it went to the background. */
    val appOpened: Observable<Boolean> get() = foregroundChanges
    val appResumed: Observable<Boolean> get() = foregroundChanges

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun moveToForeground() {
        foregroundRelay.accept(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun moveToBackground() {
        foregroundRelay.accept(false)
    }
}
