/*
 * Handles an orders response for the report view model by sorting orders into three lists, each
 * filtered by lowercased payment type and status. It acts on the first non-empty list in priority
 * order. Delivered gateway payments are shown as a success. Pending gateway payments are shown as
 * pending, and the first one's payment is sent for verification. Pending transfer payments are
 * shown as order details. With none of these, the handler reloads the subscribed sprints for the
 * current year. Each request runs on the IO scheduler, is observed on the main thread and is added
 * to `viewModel.disposables`. The view must be an `InsertReportView`, or the cast fails.
 */
package unnamed

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel
import live.bodygram.android.dao.entity.OrdersResponseContainer
import live.bodygram.android.view.home.report.ReportViewModel

class ReportOrdersConsumer(
    val sprintReport: ApiGetSprintsReportsModel.SprintReport?,
    val viewModel: ReportViewModel
) : Consumer<Any?> {
    override fun accept(result: Any?) {
        val container = result as OrdersResponseContainer
        val viewModel = this.viewModel
        val dataRepository = viewModel.dataRepository
        val disposables = viewModel.disposables
        val orders = container.orders

        // Lowercasing with `Locale.ROOT` lets "TransferPayment" or "PENDING" match; a null type or
        // status never matches.
        val pendingOrders = orders?.filter {
            it.payment?.type_IRI?.lowercase(Locale.ROOT) == "transferpayment" &&
                it.status?.lowercase(Locale.ROOT) == "pending"
        }
        val zarinpalOrders = container.orders?.filter {
            when (it.payment?.type_IRI?.lowercase(Locale.ROOT)) {
                "zarinpalpayment", "seppayment" -> it.status?.lowercase(Locale.ROOT) == "pending"
                else -> false
            }
        }
        val verifiedOrders = container.orders?.filter {
            when (it.payment?.type_IRI?.lowercase(Locale.ROOT)) {
                "zarinpalpayment", "seppayment" -> it.status?.lowercase(Locale.ROOT) == "delivered"
                else -> false
            }
        }

        when {
            // A response holding one delivered gateway order and one pending transfer order leads
            // only to `showPaymentSuccess`, because the branches are checked in this order.
            verifiedOrders != null && verifiedOrders.isNotEmpty() -> {
                (viewModel.view as InsertReportView).showPaymentSuccess(ArrayList(verifiedOrders))
            }
            zarinpalOrders != null && zarinpalOrders.isNotEmpty() -> {
                (viewModel.view as InsertReportView).showPaymentPending(ArrayList(zarinpalOrders))
                // Only the first pending gateway order is verified, at its payment id plus
                // "/verify". A null id, or a null call from `verifyPayemnt`, returns after the
                // pending view has been shown, with no request made.
                val paymentId = zarinpalOrders.first().payment?.id_IRI ?: return
                disposables.add(
                    (dataRepository.verifyPayemnt(paymentId + "/verify") ?: return)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { payment -> viewModel.onPaymentVerified(payment, zarinpalOrders) },
                            viewModel::onPaymentVerifyFailed
                        )
                )
            }
            pendingOrders != null && pendingOrders.isNotEmpty() -> {
                (viewModel.view as InsertReportView).showOrderDetails(ArrayList(pendingOrders))
            }
            else -> {
                // With nothing to show, the subscribed sprints for the current year are reloaded,
                // with codes 5 and 6 for the result and the error.
                // Stands in DateUtils.currentYear: the first day of this year, as the API's date filter reads it.
                val year = java.time.Year.now().atDay(1).toString()
                val userId = dataRepository.getUserId()
                disposables.add(
                    dataRepository.getSubscribedSprints(userId, year)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(viewModel::onSubscribedSprintsLoaded, viewModel::onSubscribedSprintsFailed)
                )
            }
        }
    }
}
