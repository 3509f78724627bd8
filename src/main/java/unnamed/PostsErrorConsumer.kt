/*
 * Handles a failed posts request for HighlightStoryViewModel. It is guarded by the request id that
 * was current when the call was made.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import live.bodygram.android.view.home.highlight_story.HighlightStoryViewModel

/**
 * A failed page of posts: the current highlight stops loading and keeps its title and the posts
 * it already has, so a failed later page leaves the earlier ones shown.
 */
class PostsErrorConsumer(
    private val requestId: Int,
    private val viewModel: HighlightStoryViewModel,
    private val title: String?,
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        // An error for a highlight that the user has already left changes nothing.
        if (requestId != viewModel.requestId) return
        // Both loading flags are cleared: the model's own field and the flag inside the state.
        viewModel.isLoading = false
        // copy keeps every other field of the current state, including items; only the loading
        // flag and the title change.
        viewModel.mutableState.value = viewModel.state.value.copy(isLoading = false, title = title)
    }
}
