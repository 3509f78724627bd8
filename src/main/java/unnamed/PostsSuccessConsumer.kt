/*
 * Each consumer belongs to one request and carries what the next page needs: the highlight, its
 * title, its page number and the request id. A reply whose id is no longer the model's current one
 * is ignored, so switching highlights drops pages still in flight. A first page replaces the shown
 * list and a later page is appended to it.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import live.bodygram.android.dao.entity.HighlightPost
import live.bodygram.android.dao.entity.ResponseContainer
import live.bodygram.android.view.home.highlight_story.HighlightStoryViewModel
import live.bodygram.android.view.home.highlight_story.HighlightStoryViewModel.Companion.advance

/**
 * A page of a highlight's posts. The first page replaces what was shown, later pages are added
 * after it, and the next page is asked for until the list holds all of them.
 */
class PostsSuccessConsumer(
    private val requestId: Int,
    private val viewModel: HighlightStoryViewModel,
    private val first: Boolean,
    private val highlightId: Int,
    private val title: String?,
    private val page: Int,
) : Consumer<ResponseContainer<List<HighlightPost>>> {

    override fun accept(response: ResponseContainer<List<HighlightPost>>) {
        // A reply for a highlight that the user has already left is dropped.
        if (requestId != viewModel.requestId) return
        viewModel.isLoading = false
        val items = if (first) response.items else viewModel.state.value.items + response.items
        if (items.isEmpty()) {
            // A highlight without posts is stepped over in the direction the user was going.
            viewModel.advance()
            return
        }
        viewModel.mutableState.value = HighlightStoryState(isLoading = false, title = title, items = items)
        // Paging stops when a page comes back empty or the list reaches totalItems. For example,
        // 25 posts in pages of 10 give 10, then 20, then 25, and the third reply asks for no
        // further page.
        if (response.items.isNotEmpty() && items.size < response.totalItems) {
            viewModel.fetchPosts(highlightId, title, page + 1, false, requestId)
        }
    }
}
