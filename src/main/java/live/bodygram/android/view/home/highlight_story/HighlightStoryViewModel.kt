/*
 * Drives a story-style viewer that steps through a list of highlights and loads each one's posts
 * from the repository. The list comes from the saved-state arguments, or is a single item built
 * from the passed id and title, and construction at once shows the start item. Each show bumps
 * requestId and hands that number, with the page and title, to the success and error consumers, so
 * every response carries the id of the request that started it. navigate and advance move
 * currentIndex, and a forced move saves the state so that leaving the list's range restores it.
 */
package live.bodygram.android.view.home.highlight_story

import androidx.lifecycle.SavedStateHandle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.HighlightItem
import live.bodygram.android.view.base.BaseViewModel
import unnamed.ErrorAwareView
import unnamed.HighlightStoryState
import unnamed.PostsErrorConsumer
import unnamed.PostsSuccessConsumer

class HighlightStoryViewModel(
    dataRepository: DataRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel<ErrorAwareView>(dataRepository) {

    /**
     * Number of posts asked for per page request.
     */
    val pageSize = 30

    var isLoading = false
    var requestId = 0
    var step = 0
    var isReversed = false

    /**
     * Set only by a forced navigate and cleared when a navigate falls outside the list, so it
     * holds at most one earlier screen.
     */
    var savedState: HighlightStoryState? = null
    var savedCurrentIndex: Int = 0

    val highlights: List<HighlightItem>
    var currentIndex: Int

    val mutableState = MutableStateFlow(HighlightStoryState())
    val state: MutableStateFlow<HighlightStoryState> = mutableState


    init {
        val passedHighlights: List<HighlightItem> =
            savedStateHandle.get<List<HighlightItem>>("highlights").orEmpty()

        // The fallback builds one item from highlight_id and highlight_title; an id of 0 gives an
        // empty list.
        highlights = passedHighlights.ifEmpty {
            val id = savedStateHandle.get<Int>("highlight_id") ?: 0
            val title = savedStateHandle.get<String>("highlight_title").orEmpty()
            if (id != 0) listOf(HighlightItem(id = id, title = title, position = 0)) else emptyList()
        }

        val startId = savedStateHandle.get<Int>("highlight_id") ?: 0
        // With highlight ids [5, 9, 12] and highlight_id 9 the start index is 1; an id not in the
        // list starts at 0.
        val startIndex = highlights.indexOfFirst { it.id == startId }
        currentIndex = if (startIndex >= 0) startIndex else 0

        val first = highlights.getOrNull(currentIndex)
        if (first != null) {
            showHighlight(first.id, first.title)
        } else {
            // No highlight to show: the state is left not loading and no request is made.
            mutableState.value = HighlightStoryState(isLoading = false)
        }
    }

    fun showHighlight(highlightId: Int, title: String?) {
        // Cleared first so that fetchPosts' guard does not drop the new request while an earlier
        // one is still in flight.
        isLoading = false
        requestId++

        mutableState.value = HighlightStoryState(
            isLoading = true,
            title = title
        )

        val requestIdLocal = requestId
        fetchPosts(highlightId, title, 1, true, requestIdLocal)
    }

    fun fetchPosts(
        highlightId: Int,
        title: String?,
        page: Int,
        first: Boolean,
        requestId: Int
    ) {
        // An id of 0 or a request already running makes this a no-op.
        if (highlightId == 0 || isLoading) return
        isLoading = true

        val disposable = repository
            .getHighlightItemPosts(highlightId, page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                PostsSuccessConsumer(requestId, this, first, highlightId, title, page),
                PostsErrorConsumer(requestId, this, title)
            )

        disposables.add(disposable)
    }

    fun navigate(index: Int, step: Int, isReversed: Boolean, isForce: Boolean) {
        if (index in highlights.indices) {
            // While a load runs, only a forced move may switch highlights.
            if (isLoading && !isForce) return
            if (isForce) {
                savedState = state.value
                savedCurrentIndex = currentIndex
            }
            currentIndex = index
            this.step = step
            this.isReversed = isReversed

            val item = highlights[index]
            showHighlight(item.id, item.title)
        } else {
            val restored = savedState
            if (restored != null) {
                // Bumped so that it no longer equals the id carried by any response still in
                // flight.
                requestId++
                currentIndex = savedCurrentIndex
                state.value = restored
            }
            savedState = null
            this.step = 0
            this.isReversed = false
            this.isLoading = false
        }
    }

    companion object {
        @JvmStatic
        fun HighlightStoryViewModel.advance() {
            // A step of 0 ends the story by clearing the items; otherwise currentIndex 2 with step
            // -1 moves to index 1, and a target outside the list takes navigate's restore branch.
            when {
                step == 0 -> mutableState.update { it.copy(isLoading = false, items = emptyList()) }
                else -> navigate(currentIndex + step, step, isReversed, false)
            }
        }
    }
}
