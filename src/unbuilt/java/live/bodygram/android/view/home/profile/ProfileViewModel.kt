package live.bodygram.android.view.home.profile

import android.util.Log

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.User
import live.bodygram.android.view.base.BaseViewModel

import unnamed.LiveEvent

class ProfileViewModel(dataRepository: DataRepository) : BaseViewModel<ProfileFragment>(dataRepository) {

    val user = LiveEvent<User?>()
    val errorMessage = LiveEvent<Throwable>()

    /**
     * Turns loading on and fetches the stored user's profile; the result or the failure arrives
     * through user or errorMessage.
     */
    fun loadUser() {

        getView().setLoading(true)
        val userId = dataRepository.getUserId()

        // Logs the raw user id at verbose level each time the profile is loaded.
        Log.v("UserIdProfile", userId.toString())

        disposables.addAll(
            dataRepository.getUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user::setValue, errorMessage::setValue)
        )

    }
}
