/*
 * Fetches conversations one page at a time for ConversationsListFragment, which it reaches by
 * casting its attached view. The fragment sets page and passes reset and the filters on each call.
 * loadConversations shows a spinner, runs the repository query on the io scheduler and posts that
 * page's items through updateEvent on the main thread. If the query fails, it calls showError on
 * the fragment instead.
 */
package live.bodygram.android.view.direct.list

import android.view.View
import android.widget.FrameLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.view.base.BaseViewModel
import unnamed.LiveEvent

class ConversationListViewModel(
    dataRepository: DataRepository
) : BaseViewModel<ConversationsListFragment>(dataRepository) {

    val userId: Int = dataRepository.getUserId()

    val updateEvent = LiveEvent<Any>()
    val conversations = ArrayList<Any>()
    var bookmarkedFilter: Boolean? = null
    var unreadFilter: Boolean? = null

    /**
     * This page number starts at 1 and is written by the fragment. It goes back to 1 on refresh
     * and on a filter change, and goes up by one on each scroll-to-end load.
     */
    var page = 1
    val pageSize = 30
    /**
     * The fragment sets this to false when a page comes back empty, and its scroll listener then
     * stops asking for more.
     */
    var hasMore = true

    /**
     * With reset true, the cache is cleared and no spinner is shown here, because the
     * pull-to-refresh indicator is already visible. Otherwise, page 2 and above shows the bottom
     * infinite-loading bar, and page 1 clears the cache and shows the fullscreen spinner.
     */
    fun loadConversations(reset: Boolean, bookmarked: Boolean?, unread: Boolean?) {
        if (reset) {
            conversations.clear()
        } else if (page > 1) {
            (view as ConversationsListFragment).apply {
                try {
                    (binding!!.layoutInfiniteLoading as FrameLayout).visibility = View.VISIBLE
                } catch (e: Exception) {
                }
            }
        } else {
            conversations.clear()
            (view as ConversationsListFragment).showLoading(true)
        }
        val d =
            repository.getConversations(userId, bookmarked, unread, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        // The fragment appends the page's conversations, not the collection around them.
                        updateEvent.setValue(result.items)
                    },
                    {
                        (view as ConversationsListFragment).showError()
                    })
        disposables.addAll(d)
    }

}
