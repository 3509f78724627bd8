/*
 * Maps each order status to the capitalised string the server uses, so filters and lower-case
 * comparisons start from one spelling.
 */
package live.bodygram.android.dao.entity.enums

/**
 * Order status used to pick the free layer contents. Callers compare value with Order.status in
 * lower case, and the server's status filter uses the capitalised form ("Pending", "Delivered").
 */
enum class OrdersType(val value: String) {
    DELIVERED("Delivered"),
    PENDING("Pending"),
    REJECTED("Rejected")
}
