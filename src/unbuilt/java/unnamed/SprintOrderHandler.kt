/*
 * Receives results from an RxJava stream and applies each one to a view model chosen by kind, with
 * extra carrying the data that result needs. Kinds 1 and 2 take a Retrofit Response for
 * HighlightAdminViewModel: each clears one change flag and hides progress, then records the saved
 * ids and clears a second flag on success, or shows a server error on failure. Kind 5 is chosen by
 * the secondary constructor, with the sprint as extra.
 */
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

class SprintOrderHandler(
    val viewModel: BaseViewModel,
    val extra: Any?,
    val kind: Int,
) : Consumer<Any> {
    // kind: 0=free layer orders, 1=highlight posts saved, 2=highlight items saved, 3=path error,
    // 4=report body, 5=splash current month, else=survey

    constructor(sprint: SprintModel, vm: SplashViewModel) : this(vm, sprint, 5)

    /**
     * viewModel, value and extra are cast without checks for each kind, so a mismatched
     * combination throws ClassCastException when accept runs.
     */
    override fun accept(value: Any) {
        // ... find and launch stand in FreeLayerViewModel.find and FreeLayerViewModel.launch

        when (kind) {
            1 -> {
                (value as Response<*>).let { res ->
                    with(viewModel as HighlightAdminViewModel) {
                        // The flag is cleared before the response is inspected, so it is reset
                        // whether the save succeeded or failed.
                        isExtraMediaChanged.value = false
                        (view as ErrorAwareView?)?.hideProgress()
                        if (res.isSuccessful) {
                            // The ids of the posts in extra replace originalPostIds in the same
                            // order, so posts with ids 7 and 3 give [7, 3].
                            originalPostIds = (extra as ArrayList<HighlightPost>).map { it.id }
                            isSwapMediaChanged.value = false
                        } else {
                            // mergePosts runs before the error is shown, and isSwapMediaChanged
                            // keeps its value.
                            mergePosts()
                            (view as ErrorAwareView?)?.showError(R.string.ERR_SERVER_NOT_RESPONSE)
                        }
                    }
                }
            }
            2 -> {
                (value as Response<*>).let { res ->
                    with(viewModel as HighlightAdminViewModel) {
                        isPostChanged.value = false
                        (view as ErrorAwareView?)?.hideProgress()
                        if (res.isSuccessful) {
                            // Unlike kind 1, the failure path only shows the error, leaving
                            // isMediaChanged as it was.
                            originalOrder = (extra as List<HighlightItem>).map { it.id }
                            isMediaChanged.value = false
                        } else {
                            (view as ErrorAwareView?)?.showError(R.string.ERR_SERVER_NOT_RESPONSE)
                        }
                    }
                }
            }
            // ... kind 0 stands in FreeLayerViewModel.onOrdersLoaded
            // ... kind 3 stands in PathViewModel.onSprintReportError
            // ... kind 4 stands in ReportViewModel.makeSprintReport
            // This kind ignores value. A missing month name becomes "" and a missing year becomes
            // 0, and the month is stored as "ongoing".
            5 -> {
                // The splash's current month stands in PageRequestListener.
            }
            else -> {
                // value must be a Survey and extra a String here, or the casts throw.
                SurveyViewModel.handleSurvey(viewModel as SurveyViewModel, value as Survey, extra as String)
            }
        }
    }
}
