/*
 * Applies the result of an RxJava request to HighlightAdminViewModel, with kind choosing the
 * branch: 0 handles a page of highlights, 1 a highlight load error, 2 a page of posts for the
 * current highlight, and any other kind a post load error. The success branches merge items into
 * the view model's atomic holders with compare-and-set retry loops. They then update the baseline
 * id lists that order-change tracking compares against, and decide from totals and page sizes
 * whether more pages exist. When a post page shows more, the handler raises the page and calls
 * loadPosts(false) again.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import live.bodygram.android.dao.entity.HighlightItem
import live.bodygram.android.dao.entity.HighlightPost
import live.bodygram.android.dao.entity.ResponseContainer
import live.bodygram.android.dao.entity.enums.ImageUploadingState
import live.bodygram.android.view.base.BaseViewModel
import live.bodygram.android.view.home.highlight_admin.HighlightAdminViewModel

/**
 * The type of value must match kind: a ResponseContainer for 0 and 2, and a Throwable for 1 and
 * any other kind; a mismatch throws ClassCastException at the cast.
 */
class HighlightAdminResultHandler(
    private val viewModel: HighlightAdminViewModel,
    private val append: Boolean,
    private val kind: Int
) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val response = value as ResponseContainer<List<HighlightItem>>
                viewModel.highlightsLoading = false
                val loading = viewModel.canLoadMore
                val highlightAtom = viewModel.highlightsState
                viewModel.placeholderVisible.value = false
                viewModel.errorView()?.clearError()
                // totalPages receives the response's totalItems, which the paging test below
                // compares with the number of held items.
                viewModel.totalPages = response.totalItems
                // When append is true, the list and the baseline ids are replaced outright, so
                // orderChanged resets to false.
                if (append) {
                    highlightAtom.value = response.items
                    viewModel.originalIds = response.items.map { it.id }
                    viewModel.orderChanged.value = false
                } else {
                    // Keeps only unseen ids: with held ids {1,2} and a response of {2,3}, only
                    // item 3 is added.
                    val existingIds = highlightAtom.value.map { it.id }.toHashSet()
                    val newItems = response.items.filter { it.id !in existingIds }
                    // If another writer changed the list between the read and the set,
                    // compareAndSet fails and the merge is rebuilt from the fresh value, so that
                    // update is not lost.
                    run {
                        var oldValue: List<HighlightItem>
                        var newValue: List<HighlightItem>
                        do {
                            oldValue = highlightAtom.value
                            newValue = oldValue + newItems
                        } while (!highlightAtom.compareAndSet(oldValue, newValue))
                    }
                    // Only the added ids join the baseline, so updateOrderChanged still detects
                    // reordering of items already held.
                    viewModel.originalIds += newItems.map { it.id }
                    viewModel.updateOrderChanged()
                }
                // With 20 held, a total of 45 and a full page of 20 (pageSize 20), more pages
                // exist and highlightPage goes up; a page shorter than pageSize stops paging even
                // below the total.
                loading.value = highlightAtom.value.size < viewModel.totalPages &&
                        response.items.size >= viewModel.pageSize
                if (loading.value) {
                    viewModel.highlightPage++
                }
                viewModel.refreshing.value = false
                viewModel.loadState.value = if (highlightAtom.value.isEmpty()) {
                    ViewLoadState.EMPTY
                } else {
                    ViewLoadState.CONTENT
                }
            }

            1 -> {
                val error = value as Throwable
                viewModel.highlightsLoading = false
                val loadState = viewModel.loadState
                val highlightsAtom = viewModel.highlightsState
                viewModel.placeholderVisible.value = false
                viewModel.refreshing.value = false
                val errorCode = BaseViewModel.toError(error)
                // The error state is shown only when append is true and no highlights are held;
                // with an empty list and append false, loadState is left as it was.
                if (append && highlightsAtom.value.isEmpty()) {
                    loadState.value = ViewLoadState.Error(errorCode)
                } else if (highlightsAtom.value.isNotEmpty()) {
                    loadState.value = ViewLoadState.CONTENT
                }
            }

            2 -> {
                val response = value as ResponseContainer<List<HighlightPost>>
                // Posts are sorted with PostComparator(12) and then marked EXIST before merging.
                val posts = response.items
                    .sortedWith(PostComparator(12))
                    .map { it.copy(state = ImageUploadingState.EXIST) }
                val selectedItemAtom = viewModel.currentHighlight
                val refreshingState = viewModel.postsRefreshing
                val loadingMore = viewModel.postsLoadingMore
                run {
                    var oldValue: HighlightItem?
                    var newValue: HighlightItem?
                    do {
                        oldValue = selectedItemAtom.value
                        // With no current highlight the new value stays null, and the loop stores
                        // null.
                        newValue = oldValue?.let { highlight ->
                            val items = highlight.items ?: emptyList()
                            // Posts still uploading are carried over and always placed after the
                            // server posts.
                            val uploading = items.filter { HighlightAdminViewModel.isUploading(it?.state) }
                            // A fresh load keeps only the posts still uploading.
                            val base = if (append) {
                                emptyList()
                            } else {
                                items.filterNot { HighlightAdminViewModel.isUploading(it?.state) }
                            }
                            // With base ids {a,b} and fetched posts {b,c}, the result is a, b, c
                            // and then the uploading posts.
                            val existingIds = base.mapNotNull { it?.id }.toHashSet()
                            val newPosts = posts.filter { it.id !in existingIds }
                            highlight.copy(items = base + newPosts + uploading)
                        }
                    } while (!selectedItemAtom.compareAndSet(oldValue, newValue))
                }
                if (append) {
                    viewModel.originalPostIds = viewModel.getPostIds()
                    viewModel.postsChanged.value = false
                } else {
                    val newPostIds = viewModel.getPostIds()
                    // Adds only ids that are not yet in the baseline, keeping their order, and
                    // then rechecks whether the post order changed.
                    viewModel.originalPostIds += newPostIds.filter { it !in viewModel.originalPostIds }
                    viewModel.updatePostOrderChanged()
                }
                val currentHighlight = selectedItemAtom.value
                val items = currentHighlight?.items
                // Counts the held posts that are not uploading, so that in-flight uploads don't
                // count toward the comparison with totalItems.
                val nonUploadingCount = if (currentHighlight != null && !items.isNullOrEmpty()) {
                    var count = 0
                    for (item in items) {
                        if (HighlightAdminViewModel.isUploading(item?.state)) continue
                        count++
                        if (count < 0) {
                            throw ArithmeticException("Count overflow has happened.")
                            return
                        }
                    }
                    count
                } else {
                    0
                }
                // With 10 counted posts, a total of 25 and a page of 10 with postPageSize 10,
                // hasMore is true; a page of 7 would make it false.
                val hasMore =
                    nonUploadingCount < response.totalItems && posts.size >= viewModel.postPageSize
                viewModel.postsHasMore.value = hasMore
                viewModel.postsLoading = false
                if (hasMore) {
                    viewModel.postPage++
                    loadingMore.value = true
                    val highlight = selectedItemAtom.value
                    // True when there is no current highlight or it holds no items.
                    refreshingState.value = highlight?.items?.isEmpty() != false
                    // Requests the next page right away; its result comes back through this
                    // handler again, so pages keep loading until hasMore is false.
                    viewModel.loadPosts(false)
                } else {
                    refreshingState.value = false
                    loadingMore.value = false
                }
            }

            else -> {
                val error = value as Throwable
                viewModel.postsLoading = false
                viewModel.postsRefreshing.value = false
                viewModel.postsLoadingMore.value = false
                viewModel.postsHasMore.value = false
                // An error is shown only on an append load that left the current highlight without
                // items.
                if (append) {
                    val highlight = viewModel.currentHighlight.value
                    if (highlight?.items.isNullOrEmpty()) {
                        viewModel.errorView()
                            ?.showError(BaseViewModel.toError(error))
                    }
                }
            }
        }
    }
}
