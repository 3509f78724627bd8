/*
 * Plays a highlight's posts as a full-screen story driven by HighlightStoryViewModel. The screen
 * collects the model's state and keeps the current post index itself. It asks the model to load
 * the neighbouring highlight when a tap runs past either end, and reads requestId and isReversed
 * to tell that a new highlight arrived and which end to start from. Images load through Glide into
 * an ImageView hosted in Compose. Two half-width tap zones sit above the image, with the title,
 * counter and close control on top.
 */
package live.bodygram.android.view.home.highlight_story

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import live.bodygram.android.R

/**
 * The activity's content (ContentLambda(this, 0) in the build the code came from): the story of
 * the view model's current highlight, closed through the activity.
 */
fun highlightStoryContent(activity: HighlightStoryActivity): @Composable () -> Unit = {
    HighlightStoryScreen(activity.getViewModel(), activity::close)
}

/**
 * One highlight's posts shown one at a time, full screen. A tap on the right half shows the next
 * post and, after the last, the next highlight; the left half goes back the same way. Past the
 * last highlight the story closes.
 */
@Composable
fun HighlightStoryScreen(viewModel: HighlightStoryViewModel, onClose: () -> Unit) {
    // Every emission recomposes the screen; items, title and isLoading all come from this one
    // value.
    val state by viewModel.state.collectAsState()
    // Held with remember rather than rememberSaveable, so postIndex and shownRequest survive
    // recomposition but start again at 0 after a configuration change.
    var postIndex by remember { mutableIntStateOf(0) }
    var shownRequest by remember { mutableIntStateOf(0) }
    // A newly loaded highlight starts at its first post, or at its last when the user stepped
    // back into it; later pages of the same highlight keep the post being looked at.
    if (state.items.isNotEmpty() && shownRequest != viewModel.requestId) {
        shownRequest = viewModel.requestId
        // Example: stepping back from the second highlight into a first highlight with 5 posts
        // sets isReversed, so postIndex becomes 4 and the story resumes at that highlight's end.
        postIndex = if (viewModel.isReversed) state.items.lastIndex else 0
    }
    // getOrNull gives null while items are empty or the index lies past a shorter list, so nothing
    // is drawn instead of an exception being thrown.
    val post = state.items.getOrNull(postIndex)

    val next: () -> Unit = {
        if (postIndex < state.items.lastIndex) {
            postIndex++
        } else if (viewModel.currentIndex < viewModel.highlights.lastIndex) {
            // postIndex is left alone here; the reset above moves it once the model reports a new
            // requestId together with items.
            viewModel.navigate(viewModel.currentIndex + 1, 1, false, false)
        } else {
            // Past the last post of the last highlight the whole story closes.
            onClose()
        }
    }
    val previous: () -> Unit = {
        if (postIndex > 0) {
            postIndex--
        } else if (viewModel.currentIndex > 0) {
            // At the first post of the first highlight a left tap does nothing.
            viewModel.navigate(viewModel.currentIndex - 1, -1, true, false)
        }
    }

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        if (post != null) {
            // factory creates the ImageView once. update runs again when post changes and loads
            // the new URL into the same view.
            AndroidView(
                factory = { context -> ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER } },
                update = { imageView -> Glide.with(imageView).load(post.attachment?.url).into(imageView) },
                modifier = Modifier.fillMaxSize()
            )
        }
        val previousLabel = stringResource(R.string.highlight_story_previous)
        val nextLabel = stringResource(R.string.highlight_story_next)
        // Placed after the image so the two equal-weight halves lie above it and take the taps.
        // The semantics labels give screen readers a name for each half.
        Row(Modifier.fillMaxSize()) {
            Box(Modifier.weight(1f).fillMaxHeight().semantics { contentDescription = previousLabel }.clickable { previous() })
            Box(Modifier.weight(1f).fillMaxHeight().semantics { contentDescription = nextLabel }.clickable { next() })
        }
        // Declared after the tap zones, so the close text lies above them and catches its own taps
        // first.
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(state.title.orEmpty(), color = Color.White, modifier = Modifier.weight(1f))
                Text(
                    stringResource(R.string.highlight_story_close),
                    color = Color.White,
                    modifier = Modifier.clickable { onClose() }.padding(8.dp)
                )
            }
            if (state.items.isNotEmpty()) {
                // A one-based counter: the third of 7 posts shows 3/7.
                Text("${postIndex + 1}/${state.items.size}", color = Color.White)
            }
        }
        // The spinner takes precedence, so the empty message appears only once loading has
        // finished with no items.
        if (state.isLoading) {
            CircularProgressIndicator(Modifier.align(Alignment.Center))
        } else if (state.items.isEmpty()) {
            Text(
                stringResource(R.string.highlight_story_empty),
                color = Color.White,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}
