package unnamed

import live.bodygram.android.dao.entity.HighlightPost

/**
 * What the story screen shows: the highlight's title and the posts loaded so far. A fresh state
 * is loading, because the view model fetches the first highlight as soon as it is made.
 */
data class HighlightStoryState(
    val isLoading: Boolean = true,
    val title: String? = null,
    val items: List<HighlightPost> = emptyList(),
)
