/*
 * Declares the element sink and a relay whose accept passes each element straight to onNext,
 * storing nothing itself.
 */
package ir.dorravo.utils.common.rx

/** Takes the elements that are handed to it. */
interface Consumer<T> {
    fun accept(element: T)
}

/** A relay that hands each accepted element to its observers and keeps none. */
class PublishRelay<T> : Relay<T>() {
    override fun accept(element: T) {
        onNext(element)
    }
}
