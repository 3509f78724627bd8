/*
 * Plain order line holding the sprint as a string; every field is required.
 */
package live.bodygram.android.dao.entity

data class OrderItemsItem(
    var hasOddDays: Boolean,
    var sprint: String,
    var hasEvenDays: Boolean
)
