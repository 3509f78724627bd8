/*
 * Mutable data holder pairing a user string with its list of order items.
 */
package live.bodygram.android.dao.entity

data class MakeOrderRequestModel(
    var user: String,
    var orderItems: List<OrderItemsItem>
) {
}
