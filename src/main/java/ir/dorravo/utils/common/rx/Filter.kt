/*
 * Wraps a predicate; an Observer passes an element on only when every filter returns true.
 */
package ir.dorravo.utils.common.rx

class Filter<T>(
    val checker: (T) -> Boolean
)
