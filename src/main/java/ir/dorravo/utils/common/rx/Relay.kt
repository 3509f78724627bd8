/*
 * Base for relays that keep a list of observers and push each element to all of them in order. If
 * an observer throws, the exception goes to that observer's onError and the other observers still
 * get the element. debounce, emitEvery and filter set options that the next lambda-based subscribe
 * copies into its new Observer. Every subscribe then resets those options, so they apply to one
 * subscription only and must be set before it.
 */
package ir.dorravo.utils.common.rx

import ir.dorravo.utils.Debouncer
import ir.dorravo.utils.common.Time

abstract class Relay<T>() : Consumer<T> {

    private val observers: MutableList<Observer<T>> = mutableListOf()
    private var filters = mutableListOf<Filter<T>>()
    private var debouncer: Debouncer? = null
    private var onEvery = 1

    fun debounce(interval: Time): Relay<T> {
        debouncer = Debouncer(interval)
        return this
    }

    fun emitEvery(count: Int): Relay<T> {
        onEvery = count
        return this
    }

    fun filter(checker: (T) -> Boolean): Relay<T> {
        filters.add(Filter(checker))
        return this
    }

    fun onNext(element: T) {
        observers.forEach {
            try {
                it.onNext(element)
            } catch (t: Throwable) {
                it.onError(t)
            }
        }
    }

    open fun subscribe(observer: Observer<T>) {
        // A new list is assigned rather than cleared, because the Observer just built still holds
        // the old list.
        filters = mutableListOf()
        debouncer = null
        onEvery = 1
        observers.add(observer)
        try {
            observer.onSubscribe()
        } catch (t: Throwable) {
            observer.onError(t)
        }
    }

    fun subscribe(
        onSubscribe: (() -> Unit)? = null,
        onError: (Throwable) -> Unit,
        onNext: (T) -> Unit
    ) {
        val on = Executor(onSubscribe, onNext, onError)
        subscribe(Observer(on, filters, debouncer, onEvery))
    }

    abstract override fun accept(element: T)
}
