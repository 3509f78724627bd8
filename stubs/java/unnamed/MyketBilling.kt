package unnamed

/*
 * Stand-in for Myket's in-app billing (the app store's purchase flow, which the app hands a pending
 * Myket order to). There is no store app here to pay in, so every purchase ends unpaid: the flow
 * answers PaymentFailedStatus, as Myket does when the user leaves without paying.
 */

/** How a Myket purchase ended. */
sealed class PaymentStatus

/** The purchase was not paid. */
object PaymentFailedStatus : PaymentStatus()

object MyketBilling {
    /** Buys the product (sku) for the order named in payload; unpaid, here. */
    fun purchase(sku: String, payload: String): PaymentStatus = PaymentFailedStatus
}
