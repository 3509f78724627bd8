package live.bodygram.android.view.trophies_and_transactions

import android.util.Log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.view.base.BaseViewModel
import unnamed.DateUtils
import unnamed.LiveEvent
import unnamed.TrophiesView

class TrophiesViewModel(dataRepository: DataRepository) : BaseViewModel<TrophiesView>(dataRepository) {

    val disposables = LiveEvent<Disposable>()

    fun loadSprintReports() {
        view.showLoading(true)
        val userId = repository.getUserId()
        val today = DateUtils.getTodayDate()
        Log.v("today", today)
        // The query is anchored to today's date at call time, with the fixed arguments "desc", 1
        // and 72. Both outcomes go to the view on the main thread.
        compositeDisposable.add(
            repository.getSprintsReports(userId,today,"desc",1,72).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    view.onSprintsForReportsLoadSuccess(it)
                },{
                    view.onSprintForReportsLoadError(it.message.orEmpty())
                })
        )
    }


}
