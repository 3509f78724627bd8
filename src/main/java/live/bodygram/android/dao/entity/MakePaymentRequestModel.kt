/*
 * Mutable data holder pairing an order string with an image string, neither nullable.
 */
package live.bodygram.android.dao.entity

data class MakePaymentRequestModel(
    var order: String,
    var image: String,
) {
}
