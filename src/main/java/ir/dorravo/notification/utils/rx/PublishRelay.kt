/*
 * Wraps a serialized PublishSubject as an Observable that is fed only through accept and stores no
 * value.
 */
package ir.dorravo.notification.utils.rx

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject

/**
 * A hot stream that only passes values on: accept() hands a value to the current subscribers
 * and it never ends or errs, so one handler's failure cannot close it for the others.
 */
class PublishRelay<T : Any> private constructor() : Observable<T>() {
    /**
     * Serialized so that accept may be called from several threads.
     */
    private val subject = PublishSubject.create<T>().toSerialized()

    fun accept(value: T) {
        // With no subscriber, the value is lost.
        subject.onNext(value)
    }

    override fun subscribeActual(observer: Observer<in T>) {
        subject.subscribe(observer)
    }

    companion object {
        @JvmStatic
        fun <T : Any> create(): PublishRelay<T> = PublishRelay()
    }
}
