/*
 * Wraps a BehaviorSubject as an Observable that receives values only through accept, so it never
 * completes or errs, and exposes its latest value.
 */
package ir.dorravo.notification.utils.rx

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.BehaviorSubject

/**
 * A PublishRelay that keeps its latest value: a new subscriber gets it at once, then every value
 * that follows.
 */
class BehaviorRelay<T : Any> private constructor() : Observable<T>() {
    private val subject = BehaviorSubject.create<T>()

    /** The latest value; null before the first. */
    val value: T? get() = subject.value

    /**
     * Synchronized because a subject must not get onNext from two threads at once.
     */
    @Synchronized
    fun accept(value: T) {
        subject.onNext(value)
    }

    override fun subscribeActual(observer: Observer<in T>) {
        subject.subscribe(observer)
    }

    companion object {
        @JvmStatic
        fun <T : Any> create(): BehaviorRelay<T> = BehaviorRelay()
    }
}
