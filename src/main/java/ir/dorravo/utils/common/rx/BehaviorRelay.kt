/*
 * Remembers the last accepted element and replays it to each new subscriber; nothing is replayed
 * while the stored value is null.
 */
package ir.dorravo.utils.common.rx

class BehaviorRelay<T>(defaultValue: T? = null) : Relay<T>() {
    private var currentValue: T? = defaultValue

    override fun accept(element: T) {
        currentValue = element
        onNext(element)
    }

    override fun subscribe(observer: Observer<T>) {
        super.subscribe(observer)
        currentValue?.apply(observer::onNext)
    }
}
