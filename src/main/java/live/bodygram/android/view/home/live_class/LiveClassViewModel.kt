/*
 * Loads the current user through the repository on an IO thread and reports the outcome on the
 * main thread to the attached LiveClassFragment, as content on success or as an error on failure.
 */
package live.bodygram.android.view.home.live_class

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.LiveClass
import live.bodygram.android.view.base.BaseViewModel

class LiveClassViewModel(dataRepository: DataRepository) :
    BaseViewModel<LiveClassFragment>(dataRepository) {

    // Nothing sets it yet (the live-class JSON has no caller); made empty so the screen can observe it.
    val liveClassState = MutableLiveData<LiveClass>()

    fun fetchUser() {
        val userId = repository.getUserId()
        view.hideLoading()
        // The subscription is kept in disposables; the emitted user is ignored, and only success
        // or failure decides which view method runs.
        disposables.addAll(repository.getUser(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { view.showContent() },
                { view.showError(it) }
            ))
    }
}
