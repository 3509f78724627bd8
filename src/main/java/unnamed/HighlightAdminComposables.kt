/*
 * Draws the highlight admin screens in Compose. The first is the list of highlights with
 * reordering and paging; the second is the editor of one highlight with its form, publish switch
 * and story photos. The list reads the view model's flows and sends load, swap and reorder calls
 * back. The editor draws from the current highlight flow and draws nothing while it is null.
 * editorEvents waits for that same flow to turn null, so clearing the current highlight is what
 * closes the editor. Rows and the form are drawn through the callable objects HighlightItemLambda,
 * HighlightEditorContent and HighlightItemFormContent, each invoked with the current composer.
 */
@file:JvmName("HighlightAdminComposables")

package unnamed

import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import live.bodygram.android.R
import live.bodygram.android.dao.entity.HighlightItem
import live.bodygram.android.dao.entity.enums.ImageUploadingState
import live.bodygram.android.view.home.highlight_admin.HighlightAdminViewModel
import live.bodygram.android.view.home.highlight_admin.HighlightItemEditorFragment
import live.bodygram.android.view.home.highlight_admin.HighlightItemsFragment

/*
 * The highlight admin's composables that the app's compiled lambdas call: HighlightItemLambda draws
 * a list row with highlightItem, HighlightEditorContent hosts renderHighlightAdminScreen (with the
 * effect of editorEvents), and HighlightItemFormContent draws renderItemForm, the title and the
 * cover of the highlight.
 */

/**
 * The highlights in their order, each row (HighlightItemLambda) opening its editor; a row moves up
 * or down, and once the order differs from the server's, save sends it (ReorderHighlightsAction).
 * The add button opens the editor of a new highlight.
 */
@Composable
fun HighlightItemsContent(fragment: HighlightItemsFragment) {
    val viewModel = fragment.viewModel
    val highlights by viewModel.highlightsFlow.collectAsState()
    val loadState by viewModel.loadStateFlow.collectAsState()
    val orderChanged by viewModel.orderChangedFlow.collectAsState()
    val saving by viewModel.reorderInProgress.collectAsState()
    val openEditor: (HighlightItem) -> Unit = { fragment.openEditor(it.id) }
    val scrollState = rememberScrollState()
    // Scrolled to its end, the list loads the next page, if there is one and none is on its way
    // (the first commit's SuspendActionTask case 2).
    val atEnd by remember { derivedStateOf { !scrollState.canScrollForward } }
    // derivedStateOf recomputes on every scroll but only reports when the boolean flips. Keying on
    // it means a load starts only when atEnd turns true, and resting at the end does not repeat
    // it.
    LaunchedEffect(atEnd) {
        if (atEnd && viewModel.canLoadMore.value && !viewModel.highlightsLoading) {
            viewModel.loadHighlights(false)
        }
    }
    Column(Modifier.fillMaxSize().verticalScroll(scrollState).padding(16.dp)) {
        // Every load state other than Error and Empty draws nothing here.
        when (val state = loadState) {
            is LoadState.Error -> Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(state.message), Modifier.weight(1f))
                // Retry passes true, while the paging load above passes false.
                TextButton(onClick = { viewModel.loadHighlights(true) }) { Text(stringResource(R.string.action_retry)) }
            }
            LoadState.Empty -> Text(stringResource(R.string.highlights_empty))
            else -> Unit
        }
        Row {
            // Id 0 asks for a new highlight. The editor also treats id 0 as unsaved, hiding the
            // publish switch and disabling the add-photo button.
            Button(onClick = { fragment.openEditor(0) }) { Text(stringResource(R.string.highlight_new)) }
            // Save appears only while the order differs. It is disabled while the reorder is in
            // progress, so a second tap cannot send the order again mid-request.
            if (orderChanged) {
                Button(onClick = ReorderHighlightsAction(viewModel, 3), enabled = !saving) {
                    Text(stringResource(R.string.save))
                }
            }
        }
        // Rows are walked by index so the arrows can name neighbouring positions; on row 2, up
        // swaps 2 with 1 and down swaps 2 with 3.
        highlights.indices.forEach { index ->
            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                // The weighted box takes all the width the two arrows leave, so the row content
                // grows while the arrows keep their size.
                Box(Modifier.weight(1f)) {
                    // The row as the app's compiled item content draws it (the list is short
                    // enough to compose whole, so no lazy item scope is given).
                    HighlightItemLambda(highlights, openEditor).invoke(null, index, currentComposer, 0)
                }
                val up = stringResource(R.string.highlight_move_up)
                // The description is read into up outside the semantics block, because
                // stringResource is composable and that block is not.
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

/** A highlight's row: its title, which opens it. */
@Composable
fun highlightItem(item: HighlightItem, onClick: (HighlightItem) -> Unit) {
    // A null title shows as empty text. clickable comes before padding, so the padded area is
    // tappable too.
    Text(item.title ?: "", Modifier.fillMaxWidth().clickable { onClick(item) }.padding(vertical = 8.dp))
}

/** The editor, as the fragment's content: HighlightEditorContent lays it out left to right. */
@Composable
fun HighlightItemEditorContent(fragment: HighlightItemEditorFragment) {
    // Passes the fragment with kind 0 and the current composer straight through; the layout is
    // built inside that object.
    HighlightEditorContent(fragment, 0).invoke(currentComposer, 0)
}

/**
 * The editor's effect: once the view model lets the highlight go (it was saved, or the back button
 * discarded it), the editor closes to the list, which reloads.
 */
fun editorEvents(fragment: HighlightItemEditorFragment): suspend CoroutineScope.() -> Unit = {
    fragment.viewModel.currentHighlightFlow.first { it == null }
    NavHostFragment.findNavController(fragment).navigateUp()
}

/**
 * One highlight: back, its form (title and cover, HighlightItemFormContent), the publish switch
 * for a saved one, its story photos in order (each moves up within the highlight, or is deleted),
 * an upload in progress or failed (with retry and discard), and the button that picks a new photo.
 */
@Composable
fun renderHighlightAdminScreen(
    viewModel: HighlightAdminViewModel,
    onBack: () -> Unit,
    onCover: () -> Unit,
    onMedia: () -> Unit,
    onSave: () -> Unit,
    onTitle: (String) -> Unit,
) {
    val highlight by viewModel.currentHighlightFlow.collectAsState()
    val refreshing by viewModel.postsRefreshingFlow.collectAsState()
    // Save is enabled when either of these two flows is true, whatever the local names suggest:
    // coverChangedFlow or hasChangesFlow.
    val changed by viewModel.coverChangedFlow.collectAsState()
    val isNew by viewModel.hasChangesFlow.collectAsState()
    val postsChanged by viewModel.postsChanged.collectAsState()
    // Read from mediaChangedFlow; while it is true, the save-order button is disabled.
    val savingOrder by viewModel.mediaChangedFlow.collectAsState()
    // A null current highlight draws nothing. It is also the value editorEvents waits for, so once
    // it turns null the editor navigates up.
    val item = highlight ?: return
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        TextButton(onClick = onBack) { Text(stringResource(R.string.highlight_back)) }
        val uploading = item.coverState == ImageUploadingState.UPLOADING
        // A cover that is still uploading is drawn at half opacity but stays tappable.
        HighlightItemFormContent(item, isNew || changed, if (uploading) 0.5f else 1f, onCover, onSave, onTitle, onBack, 0)
            .invoke(currentComposer, 0)
        // An id of 0 marks a highlight not yet saved, which gets no publish switch.
        if (item.id != 0) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.highlight_published), Modifier.weight(1f))
                val published = stringResource(R.string.highlight_published)
                // isPublished is nullable, and null shows as unpublished.
                Switch(checked = item.isPublished == true, onCheckedChange = { viewModel.setPublished(it) },
                    modifier = Modifier.semantics { contentDescription = published })
            }
        }
        if (refreshing) {
            CircularProgressIndicator()
        }
        if (postsChanged) {
            Button(onClick = { viewModel.savePostOrder() }, enabled = !savingOrder) { Text(stringResource(R.string.highlight_save_order)) }
        }
        // Null entries are dropped before indexing, so index counts only the real photos, and that
        // index is what swapPosts receives.
        item.items.orEmpty().filterNotNull().forEachIndexed { index, post ->
            when (post.state) {
                // A photo that is still uploading shows only a spinner, with no controls.
                ImageUploadingState.UPLOADING -> CircularProgressIndicator()
                ImageUploadingState.UPLOADING_FAILED -> Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.highlight_upload_failed), Modifier.weight(1f))
                    // Retry and discard both use ReorderHighlightsAction, told apart only by kinds
                    // 1 and 0; neither is given the post.
                    TextButton(onClick = ReorderHighlightsAction(viewModel, 1)) { Text(stringResource(R.string.action_retry)) }
                    TextButton(onClick = ReorderHighlightsAction(viewModel, 0)) { Text("×") }
                }
                else -> Row(verticalAlignment = Alignment.CenterVertically) {
                    NetworkImage(post.attachment?.url, Modifier.size(96.dp))
                    val up = stringResource(R.string.highlight_move_up)
                    TextButton(onClick = { viewModel.swapPosts(index, index - 1) }, Modifier.semantics { contentDescription = up }) {
                        Text("↑")
                    }
                    val delete = stringResource(R.string.highlight_delete_story)
                    // Delete is disabled while this photo is already DELETING, so it cannot be
                    // tapped again while a delete is under way.
                    TextButton(onClick = { viewModel.deletePost(post) }, enabled = post.state != ImageUploadingState.DELETING,
                        modifier = Modifier.semantics { contentDescription = delete }) {
                        Text("×")
                    }
                }
            }
        }
        // Photos can be added only to a saved highlight, one whose id is not 0.
        Button(onClick = onMedia, enabled = item.id != 0) {
            Text(stringResource(R.string.highlight_add_story))
        }
    }
}

/**
 * The highlight's form: its title (the label stands in while it is empty), its cover (faded while
 * it uploads; a tap picks another), and save, enabled while the form differs from the server's.
 */
@Composable
fun renderItemForm(
    item: HighlightItem,
    saveEnabled: Boolean,
    coverAlpha: Float,
    onCover: () -> Unit,
    onSave: () -> Unit,
    onTitle: (String) -> Unit,
    onBack: () -> Unit,
) {
    Column {
        val label = stringResource(R.string.highlight_title_label)
        // The field shows item's title and reports each edit through onTitle. Its text changes
        // only when the caller writes the new title back into item.
        OutlinedTextField(item.title ?: "", onTitle, Modifier.fillMaxWidth().semantics { contentDescription = label },
            placeholder = { Text(label) })
        Row(verticalAlignment = Alignment.CenterVertically) {
            val cover = stringResource(R.string.highlight_cover)
            // alpha fades only the cover. The click sits on the same box, so a fading cover still
            // accepts taps.
            Box(Modifier.size(64.dp).alpha(coverAlpha).clickable(onClick = onCover).semantics { contentDescription = cover }) {
                NetworkImage(item.cover?.url, Modifier.fillMaxSize())
            }
            Spacer(Modifier.weight(1f))
            Button(onClick = onSave, enabled = saveEnabled) { Text(stringResource(R.string.save)) }
        }
    }
}

/** An image from its address (Glide into an ImageView); the address is its description. */
@Composable
fun NetworkImage(url: String?, modifier: Modifier) {
    // factory builds the ImageView and fixes its cropping. update loads the url through Glide,
    // which shows ic_placeholder until the image arrives.
    AndroidView(
        factory = { context -> ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
        modifier = modifier.semantics { contentDescription = url ?: "" },
        update = { view -> Glide.with(view).load(url).placeholder(R.drawable.ic_placeholder).into(view) },
    )
}
