/*
 * Implemented per task type; injectFields sets the fields of an instance that already exists, in
 * place.
 */
package ir.dorravo.utils.common.di

/** Fills the fields of an object that the system creates (a task), from the providers. */
interface FieldsInjector<T> {
    fun injectFields(instance: T)
}
