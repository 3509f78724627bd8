package live.bodygram.android.view.home.live_class

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.dao.DataRepository
import of.BaseViewModel

class LiveClassViewModel(dataRepository: DataRepository) :
    BaseViewModel(dataRepository) {

    lateinit var liveClassState: MutableLiveData<LiveClass>

    fun fetchUser() {
        val userId = dataRepository.getUserId()
        // This throws if no loading view is attached, so attach must run before the first fetch.
        loadingView()!!.hideLoading()
        // Each call adds a new subscription; overlapping calls can each report success or error to
        // the view.
        mDisposable.addAll(dataRepository.getUser(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { loadingView()?.showContent() },
                { loadingView()?.showError(it) }
            ))
    }
}
