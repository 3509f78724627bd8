package unnamed

/*
 * Stand-in for Myket's in-app billing (the app store's purchase flow, which the app hands a pending
 * Myket order to). There is no store app here to pay in, so every purchase ends unpaid: the flow
 * answers PaymentFailedStatus, as Myket does when the user leaves without paying. Only a test's
 * own call (MyketBilling.nextStatus) makes a purchase end otherwise.
 */

/** How a Myket purchase ended. */
sealed class PaymentStatus

/** The purchase was not paid. */
object PaymentFailedStatus : PaymentStatus()

/** The purchase was paid in the store; the server still verifies it. */
object PaymentPaidStatus : PaymentStatus()

object MyketBilling {
    /** How purchases end: unpaid, unless a test sets it. */
    @JvmStatic
    var nextStatus: PaymentStatus = PaymentFailedStatus

    /** Buys the product (sku) for the order named in payload; unpaid, here. */
    fun purchase(sku: String, payload: String): PaymentStatus = nextStatus
}
