package live.bodygram.android.view.home.profile

import android.util.Log

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.ApiReqUserUpdate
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

        view.setLoading(true)
        val userId = repository.getUserId()

        // Logs the raw user id at verbose level each time the profile is loaded.
        Log.v("UserIdProfile", userId.toString())

        disposables.addAll(
            repository.getUser(userId)
                // ... was SuspendActionTask case 7: the user is kept in Room on the io thread, so
                // the screens that read the record see the profile as loaded.
                .doOnSuccess { loaded -> repository.insertUserRecord(loaded) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user::setValue, errorMessage::setValue)
        )

    }

    /** The edited profile goes to the server (PUT /users/{id}); the answer is shown and kept. */
    fun updateUser(userId: Int, request: ApiReqUserUpdate) {
        view.setLoading(true)
        disposables.add(
            repository.updateUser(userId, request)
                .doOnSuccess { updated -> repository.insertUserRecord(updated) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updated ->
                    user.setValue(updated)
                    view.onUserUpdated()
                }, { error -> view.onUpdateFailed(error) })
        )
    }

    /** Signing out forgets every stored setting and token of this user. */
    fun logout() {
        repository.clearSharedPrefs()
    }
}
