/*
 * Loads the current user's orders and sprint reports from the repository, subscribing on the IO
 * scheduler and delivering results on the main thread. Each subscription is added to disposables.
 * Orders reach observers through the ordersState and ordersError events and never touch the view.
 * Sprint reports go straight to the attached view's callbacks, so a view must be attached before
 * loadSprintReports is called.
 */
package live.bodygram.android.view.trophies_and_transactions

import android.util.Log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.Order
import live.bodygram.android.view.base.BaseViewModel
import unnamed.LiveEvent
import unnamed.TrophiesView

class TrophiesViewModel(dataRepository: DataRepository) : BaseViewModel<TrophiesView>(dataRepository) {

    /** The user's orders (the transactions tab), or what their load failed with. */
    val ordersState = LiveEvent<List<Order>>()
    /**
     * Receives the failure's message, or an empty string when the throwable has none.
     */
    val ordersError = LiveEvent<String>()

    fun loadOrders() {
        // The three nulls leave the repository's optional order filters unset.
        disposables.add(
            repository.getOrders(repository.getUserId(), null, null, null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ordersState.value = it.orders.orEmpty() }, { ordersError.value = it.message.orEmpty() })
        )
    }

    fun loadSprintReports() {
        view.showLoading(true)
        val userId = repository.getUserId()
        // Stands in DateUtils.getTodayDate: today as the API's day filter reads it.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
        Log.v("today", today)
        disposables.add(
            repository.getSprintsReports(userId,today,"desc",1,72).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    view.onSprintsForReportsLoadSuccess(it)
                },{
                    // A failure with no message reaches the view as an empty string.
                    view.onSprintForReportsLoadError(it.message.orEmpty())
                })
        )
    }


}
