/*
 * Gives every view model a repository, one attached screen and a container of Rx subscriptions. A
 * model must receive attachView before it touches view, and subclasses add their subscriptions to
 * disposables so that onCleared drops them.
 */
package live.bodygram.android.view.base

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.R
import live.bodygram.android.dao.db.SharedPreferencesDao
import retrofit2.HttpException
import unnamed.ErrorAwareView

/**
 * Base of the app's view models: the repository, the screen (V) that shows the results, and the
 * Rx subscriptions, which are disposed of with the model so no answer reaches a closed screen.
 */
abstract class BaseViewModel<V : Any>(@JvmField val repository: DataRepository) : ViewModel() {
    @JvmField
    val disposables = CompositeDisposable()

    /** The stored settings and tokens, read through the same repository. */
    val preferences: SharedPreferencesDao get() = repository

    /**
     * Reading view before attachView throws UninitializedPropertyAccessException; errorView checks
     * isInitialized to avoid that.
     */
    lateinit var view: V

    fun attachView(view: V) {
        this.view = view
    }

    /** The attached screen, as the one that shows this model's errors; none before one attaches. */
    @JvmName("getErrorView")
    fun errorView(): ErrorAwareView? = if (::view.isInitialized) view as? ErrorAwareView else null

    override fun onCleared() {
        // CompositeDisposable.clear disposes every current subscription and leaves the container
        // able to accept new ones.
        disposables.clear()
    }

    companion object {
        /** The HTTP status of a failed call, or 0 when the call failed without an answer. */
        @JvmStatic
        fun statusCode(error: Throwable): Int = (error as? HttpException)?.code() ?: 0

        /** The message of a failed call: the server's error, or that the server did not answer. */
        @JvmStatic
        fun toError(error: Throwable): Int =
            if (statusCode(error) == 0) R.string.ERR_SERVER_NOT_RESPONSE else R.string.ERR_SERVER_ERROR

        /** Ends the screen's loading and tells the user that the server did not answer. */
        @JvmStatic
        fun handleError(error: Throwable, view: ErrorAwareView?) {
            // The message is always the no-answer one, whatever the error. toError is the helper
            // that tells the two cases apart: an HttpException with code 500 gives
            // ERR_SERVER_ERROR, while an IOException gives code 0 and ERR_SERVER_NOT_RESPONSE.
            view?.hideLoading()
            view?.showMessage(R.string.ERR_SERVER_NOT_RESPONSE)
        }
    }
}
