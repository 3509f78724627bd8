/*
 * Names every state the free layer can draw, as one sealed hierarchy that the panel switches over
 * exhaustively. The registration states carry the content item to show, and it may be null in
 * every one except RetryPayment, whose item is required. Message and Failure carry a string
 * resource id, and the purchase state carries the product, order and payment values that the
 * purchase call needs. The objects are singletons, so comparisons with them are by identity.
 */
package unnamed

import androidx.annotation.StringRes
import live.bodygram.android.dao.entity.Content

/**
 * What the free layer shows for the current sprint: loading, a registration state with the
 * admin's content item for it, the Myket purchase under way, or a message. The code names these
 * FreeLayerIdle/Loading/Empty/Message/Search/Detail/Results/MoreResults/Failure in its panel and
 * RegistrationNotStartedState, SprintTransition, MessageEvent ... where it sets them.
 */
sealed class FreeLayerState {
    /** Nothing asked yet; shown as loading. */
    object Initial : FreeLayerState()

    /** The sprint, the orders or the contents are on their way (SprintListState(null)). */
    object Loading : FreeLayerState()

    /** The contents list came back empty, or now is exactly the registration's end. */
    object Empty : FreeLayerState()

    /** Registration opens in remainingMillis; the "reg_not_started" item. */
    data class RegistrationNotStarted(val remainingMillis: Long, val content: Content?) : FreeLayerState()

    /** Registration is open; the "reg_started" item, whose button leads to the subscription. */
    data class RegistrationStarted(val content: Content?) : FreeLayerState()

    /** Registration has closed; the "reg_ended" item. */
    data class RegistrationEnded(val content: Content?) : FreeLayerState()

    /** The user's order of this sprint is paid; the "new_orders_delivered" item. */
    data class OrderDelivered(val content: Content?) : FreeLayerState()

    /** The user's payment failed while registration is open: the retry-payment card. */
    data class RetryPayment(val content: Content) : FreeLayerState()

    /**
     * A pending Myket order, handed to Myket's purchase flow: the product is "month_<price>",
     * and the order and its payment are named so the purchase can be tied to them.
     */
    data class MyketPurchase(val sku: String, val orderId: Int, val orderIri: String, val paymentId: Int) : FreeLayerState()

    /** A message in place of the registration card, such as the Myket payment error. */
    data class Message(@StringRes val message: Int) : FreeLayerState()

    /** The sprint or the orders could not be loaded: the error, with a retry. */
    data class Failure(@StringRes val message: Int) : FreeLayerState()

    /**
     * Gives Java callers the two object states as plain values, so they need no reference to the
     * Kotlin object instances.
     */
    companion object {
        @JvmField
        val INITIAL: FreeLayerState = Initial

        @JvmField
        val EMPTY: FreeLayerState = Empty
    }
}
