@file:JvmName("HighlightAdminComposables")

package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import live.bodygram.android.R
import live.bodygram.android.dao.entity.enums.HighlightPickerTarget
import live.bodygram.android.dao.entity.enums.ImageUploadingState
import live.bodygram.android.view.home.highlight_admin.HighlightItemEditorFragment
import live.bodygram.android.view.home.highlight_admin.HighlightItemsFragment

/*
 * The highlight admin's two screens, which the app's code keeps in compiled form
 * (HighlightItemLambda for a list row, HighlightEditorContent and HighlightItemFormContent for the
 * editor, LambdaHolder for the title's placeholder and the save label).
 */

/**
 * The highlights in their order, each opening its editor; a row moves up or down, and once the
 * order differs from the server's, save sends it (ReorderHighlightsAction).
 */
@Composable
fun HighlightItemsContent(fragment: HighlightItemsFragment) {
    val viewModel = fragment.viewModel
    val highlights by viewModel.highlightsFlow.collectAsState()
    val loadState by viewModel.loadStateFlow.collectAsState()
    val orderChanged by viewModel.orderChangedFlow.collectAsState()
    val saving by viewModel.reorderInProgress.collectAsState()
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        when (loadState) {
            LoadState.Error -> TextButton(onClick = { viewModel.loadHighlights(true) }) {
                Text(stringResource(R.string.action_retry))
            }
            LoadState.Empty -> Text(stringResource(R.string.highlights_empty))
            else -> Unit
        }
        if (orderChanged) {
            Button(onClick = ReorderHighlightsAction(viewModel, 3), enabled = !saving) {
                Text(stringResource(R.string.save))
            }
        }
        highlights.forEachIndexed { index, item ->
            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(item.title ?: "", Modifier.weight(1f).clickable { fragment.openEditor(item.id) })
                val up = stringResource(R.string.highlight_move_up)
                TextButton(onClick = { viewModel.swapHighlights(index, index - 1) }, Modifier.semantics { contentDescription = up }) {
                    Text("↑")
                }
                val down = stringResource(R.string.highlight_move_down)
                TextButton(onClick = { viewModel.swapHighlights(index, index + 1) }, Modifier.semantics { contentDescription = down }) {
                    Text("↓")
                }
            }
        }
    }
}

/**
 * One highlight: its title (or the title's placeholder) and its story photos in order, an upload
 * in progress or failed (with retry and discard), and the button that picks a new photo.
 */
@Composable
fun HighlightItemEditorContent(fragment: HighlightItemEditorFragment) {
    val viewModel = fragment.viewModel
    val highlight by viewModel.currentHighlightFlow.collectAsState()
    val refreshing by viewModel.postsRefreshingFlow.collectAsState()
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        val title = highlight?.title
        Text(if (title.isNullOrEmpty()) stringResource(R.string.highlight_title_label) else title)
        if (refreshing) {
            CircularProgressIndicator()
        }
        highlight?.items.orEmpty().filterNotNull().forEach { post ->
            when (post.state) {
                ImageUploadingState.UPLOADING -> CircularProgressIndicator()
                ImageUploadingState.UPLOADING_FAILED -> Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.highlight_upload_failed), Modifier.weight(1f))
                    TextButton(onClick = ReorderHighlightsAction(viewModel, 1)) { Text(stringResource(R.string.action_retry)) }
                    TextButton(onClick = ReorderHighlightsAction(viewModel, 0)) { Text("×") }
                }
                else -> Text(post.attachment?.url ?: "")
            }
        }
        Button(onClick = { fragment.launchPicker(HighlightPickerTarget.MEDIA) }) {
            Text(stringResource(R.string.highlight_add_story))
        }
    }
}
