package live.bodygram.android.view.home.path.activity_set

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import live.bodygram.android.R
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.ApiSprintDay
import live.bodygram.android.view.base.BaseViewModel

import unnamed.LiveEvent
import unnamed.ErrorAwareView

/**
 * Loads one sprint day by number and publishes it, or an error, to the observing view.
 */
class SetActivityViewModel(dataRepository: DataRepository) : BaseViewModel<ErrorAwareView>(dataRepository) {

    val sprintDayResult = LiveEvent<ApiSprintDay?>()
    val errorMessage = LiveEvent<Throwable>()

    var selectedSprintDay: Int = 0

    /**
     * A null day never reaches the repository; the view instead gets hidden loading and a "day
     * does not exist" message.
     */
    fun loadSprintDay(sprintDay: Int?) {
        sprintDay?.let {
            // Kept in disposables so the request can be cancelled with the view model; results are
            // delivered on the main thread.
            disposables.addAll(
                dataRepository.getSprintDay(sprintDay)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(sprintDayResult::setValue, errorMessage::setValue)
            )
        } ?: run {
            getView().hideLoading()
            getView().showMessage(R.string.day_item_not_exist)
        }
    }

}
