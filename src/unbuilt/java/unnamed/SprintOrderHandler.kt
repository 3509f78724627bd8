package unnamed

import android.util.Log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.R
import live.bodygram.android.dao.entity.ApiReqBodyMeasurement
import live.bodygram.android.dao.entity.ApiReqSprintReports
import live.bodygram.android.dao.entity.CurrentMonth
import live.bodygram.android.dao.entity.HighlightItem
import live.bodygram.android.dao.entity.HighlightPost
import live.bodygram.android.dao.entity.Order
import live.bodygram.android.dao.entity.OrdersResponseContainer
import live.bodygram.android.dao.entity.SprintModel
import live.bodygram.android.dao.entity.Survey
import live.bodygram.android.dao.entity.User
import live.bodygram.android.dao.entity.enums.OrdersType
import live.bodygram.android.view.base.BaseViewModel
import live.bodygram.android.view.home.free_layer.FreeLayerViewModel
import live.bodygram.android.view.home.highlight_admin.HighlightAdminViewModel
import live.bodygram.android.view.home.report.ReportViewModel
import live.bodygram.android.view.splash.SplashViewModel
import live.bodygram.android.view.survery.SurveyViewModel
import retrofit2.Response
import java.net.HttpURLConnection
import java.util.Locale

/**
 * Each kind casts viewModel, extra and value to different types, so a handler built with a kind
 * that doesn't match its arguments throws ClassCastException in accept.
 */
class SprintOrderHandler(
    val viewModel: BaseViewModel,
    val extra: Any?,
    val kind: Int,
) : Consumer<Any> {
    // kind: 0=free layer orders, 1=highlight posts saved, 2=highlight items saved, 3=path error,
    // 4=report body, 5=splash current month, else=survey

    constructor(sprint: SprintModel, vm: SplashViewModel) : this(vm, sprint, 5)

    override fun accept(value: Any) {
        // Keeps only orders paid by zarinpal, sep or myket whose status matches
        // case-insensitively; with null orders the result is empty.
        fun OrdersResponseContainer.find(status: OrdersType): List<Order> =
            orders?.filter {
                it.payment?.type_IRI?.lowercase(Locale.ROOT) in listOf("zarinpalpayment", "seppayment", "myketpayment") &&
                    it.status?.lowercase(Locale.ROOT) == status.value.lowercase(Locale.ROOT)
            } ?: emptyList()

        fun Order.launch(a: FreeLayerViewModel) {
            // Myket orders become a SprintTransition whose key is "month_" plus the price, so
            // price 3 gives "month_3"; a missing id or payment id becomes 0.
            if (payment?.type_IRI?.lowercase(Locale.ROOT) == "myketpayment") {
                a.sprintsState.value = SprintTransition(
                    "month_${this.price}",
                    this.id ?: 0,
                    this.id_iri.orEmpty(),
                    this.payment?.id ?: 0,
                )
            } else this.payment?.id_IRI?.let { url ->
                a.disposables.add(
                    a.api.verifyPayemnt(url.plus("/verify"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ResultConsumer(a, 7), ResultConsumer(a, 8))
                )
            }
        }

        when (kind) {
            1 -> {
                (value as Response<*>).let { res ->
                    with(viewModel as HighlightAdminViewModel) {
                        // The change flag is cleared before the result is checked, so it is reset
                        // even when the save fails.
                        isExtraMediaChanged.value = false
                        (view as ErrorAwareView?)?.hideProgress()
                        if (res.isSuccessful) {
                            // Only a successful save moves the saved post ids to the current list;
                            // a failure merges the posts and keeps the old ids.
                            originalPostIds = (extra as ArrayList<HighlightPost>).map { it.id }
                            isSwapMediaChanged.value = false
                        } else {
                            mergePosts()
                            (view as ErrorAwareView?)?.showError(R.string.ERR_SERVER_NOT_RESPONSE)
                        }
                    }
                }
            }
            2 -> {
                (value as Response<*>).let { res ->
                    with(viewModel as HighlightAdminViewModel) {
                        // Cleared before the response is checked, so it is reset on failure too.
                        isPostChanged.value = false
                        (view as ErrorAwareView?)?.hideProgress()
                        if (res.isSuccessful) {
                            // The saved order is replaced only on success; a failure keeps the
                            // previous order.
                            originalOrder = (extra as List<HighlightItem>).map { it.id }
                            isMediaChanged.value = false
                        } else {
                            (view as ErrorAwareView?)?.showError(R.string.ERR_SERVER_NOT_RESPONSE)
                        }
                    }
                }
            }
            0 -> {
                (value as OrdersResponseContainer).let { res ->
                    (extra as SprintModel).let { sprint ->
                        with(viewModel as FreeLayerViewModel) {
                            val rejected = res.find(OrdersType.REJECTED)
                            val pending = res.find(OrdersType.PENDING)
                            val delivered = res.orders?.filter {
                                // Unlike find, delivered orders also count free payments.
                                it.payment?.type_IRI?.lowercase(Locale.ROOT) in listOf("zarinpalpayment", "freepayment", "seppayment", "myketpayment") &&
                                    it.status?.lowercase(Locale.ROOT) == OrdersType.DELIVERED.value.lowercase(Locale.ROOT)
                            } ?: emptyList()
                            // Delivered wins over pending, and pending over rejected. Only the
                            // first pending order is launched, and that branch loads no contents.
                            when {
                                delivered.isNotEmpty() -> loadContents(sprint, OrdersType.DELIVERED)
                                pending.isNotEmpty() -> pending.firstOrNull()?.launch(this)
                                rejected.isNotEmpty() -> loadContents(sprint, OrdersType.REJECTED)
                                else -> loadContents(sprint, null)
                            }
                        }
                    }
                }
            }
            // ... kind 3 stands in PathViewModel.onSprintReportError
            // ... kind 4 stands in ReportViewModel.makeSprintReport
            // This kind ignores value. A missing month name becomes "" and a missing year becomes
            // 0, and the month is stored as "ongoing".
            5 -> {
                // The splash's current month stands in PageRequestListener.
            }
            else -> {
                // Any kind not matched above is treated as a survey.
                SurveyViewModel.handleSurvey(viewModel as SurveyViewModel, value as Survey, extra as String)
            }
        }
    }
}
