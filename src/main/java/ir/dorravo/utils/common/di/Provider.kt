/*
 * Callers take each dependency through get instead of building it themselves.
 */
package ir.dorravo.utils.common.di

/** The SDK's hand-written DI: one provider object per dependency. */
interface Provider<T> {
    fun get(): T
}
