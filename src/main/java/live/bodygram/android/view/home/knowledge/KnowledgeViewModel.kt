package live.bodygram.android.view.home.knowledge

import android.os.Parcelable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.ApiGetArticlesModel
import live.bodygram.android.view.base.BaseViewModel
import unnamed.LiveEvent
import unnamed.ScreenStateListener

class KnowledgeViewModel(dataRepository: DataRepository) : BaseViewModel<Any>(dataRepository) {
    /** The list's scroll position, kept while the fragment's view is recreated. */
    val listState = LiveEvent<Map<String, Parcelable?>>()
    val articles = LiveEvent<List<ApiGetArticlesModel.Article>>()
    private var listener: ScreenStateListener? = null

    fun setListener(listener: ScreenStateListener) {
        this.listener = listener
    }

    /**
     * The articles, first page; the page size is not in the present code, so one page holds what
     * the list shows.
     */
    fun loadArticles() {
        disposables.add(
            repository.getArticles(1, ARTICLES_PER_PAGE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    articles.value = it.articles
                    listener?.onSuccess()
                }, { listener?.onError(it) })
        )
    }

    companion object {
        const val ARTICLES_PER_PAGE = 30
    }
}
