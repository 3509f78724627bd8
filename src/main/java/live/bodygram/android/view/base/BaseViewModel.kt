package live.bodygram.android.view.base

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.db.SharedPreferencesDao

/**
 * Base of the app's view models: the repository, the screen (V) that shows the results, and the
 * Rx subscriptions, which are disposed of with the model so no answer reaches a closed screen.
 */
abstract class BaseViewModel<V : Any>(@JvmField val repository: DataRepository) : ViewModel() {
    @JvmField
    val disposables = CompositeDisposable()

    /** The stored settings and tokens, read through the same repository. */
    val preferences: SharedPreferencesDao get() = repository

    lateinit var view: V

    fun attachView(view: V) {
        this.view = view
    }

    override fun onCleared() {
        disposables.clear()
    }
}
