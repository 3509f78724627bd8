/*
 * Declares only abstract callbacks, with no state or default bodies; the implementing screen
 * decides how each one renders. Subscriptions arrive as a read-only List, while the order and
 * payment sections receive mutable ArrayLists of Order.
 */
package unnamed

import live.bodygram.android.dao.entity.Order
import live.bodygram.android.dao.entity.SubscribedSprint

/**
 * What ReportViewModel asks of the insert-report screen besides the report screen's loading and
 * messages: the error layout, going back, and the subscription or order section.
 */
interface InsertReportView : ReportView {
    override fun showError(errorModel: Any?)

    fun navigateBack()

    fun showSubscription(orderItems: List<SubscribedSprint>)

    fun showOrderDetails(orderItems: ArrayList<Order>)

    fun showPaymentPending(orderItems: ArrayList<Order>)

    fun showPaymentSuccess(paymentOrder: ArrayList<Order>)

    fun showSubscriptionInfo()

    fun onEmptyEvent()
}
