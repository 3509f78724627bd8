/*
 * @JvmField makes value a plain public Java field; it starts null.
 */
package unnamed

/** A value handed to a click listener by reference: the report detail's receipt URL. */
class ValueHolder {
    @JvmField
    var value: Any? = null
}
