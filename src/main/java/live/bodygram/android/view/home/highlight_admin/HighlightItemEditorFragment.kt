/*
 * Edits one highlight through the HighlightAdminViewModel it shares with the activity, so the list
 * and the editor see the same state. onCreate seeds the view model's current highlight once, from
 * the "itemId" argument, and records its original title, published flag and cover IRI there. The
 * Compose content then drives the editing. launchPicker starts a gallery picker for the item's
 * media or, with a square crop, for another target.
 */
package live.bodygram.android.view.home.highlight_admin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import live.bodygram.android.dao.entity.HighlightItem
import live.bodygram.android.dao.entity.enums.HighlightPickerTarget
import live.bodygram.android.dao.entity.enums.ImageUploadingState
import unnamed.HighlightItemEditorCallback
import unnamed.HighlightItemEditorContent
import unnamed.HighlightItemEditorFragmentBase
import unnamed.HighlightItemEditorPicker
import unnamed.PickerSource
import unnamed.ResultHandlers

class HighlightItemEditorFragment : HighlightItemEditorFragmentBase() {

    val viewModel: HighlightAdminViewModel by activityViewModels()

    // ── State ──────────────────────────────────────────────────────────────────

    var pickerTarget: HighlightPickerTarget = HighlightPickerTarget.MEDIA

    // ── Launchers ──────────────────────────────────────────────────────────────

    val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultHandlers(this, 26))

    // ── Picker ─────────────────────────────────────────────────────────────────

    fun launchPicker(target: HighlightPickerTarget) {
        // Media can only be picked when no posts are being deleted, the view model is not busy,
        // and the highlight has a non-blank id_IRI. Otherwise the call does nothing.
        if (target == HighlightPickerTarget.MEDIA) {
            if (viewModel.hasDeletingPosts() || viewModel.isBusy()) return
            val item: HighlightItem? = viewModel.currentHighlight.value
            if (item?.id_IRI.isNullOrBlank()) return
        }
        // This is set only after the guards pass, so a refused media pick leaves the previous
        // target in place.
        pickerTarget = target
        HighlightItemEditorPicker(this).apply {
            if (target != HighlightPickerTarget.MEDIA) {
                // Square, size-limited crop for non-media targets.
                aspectX = 1f
                aspectY = 1f
                cropEnabled = true
                // 1024 × 1024 = 1,048,576.
                maxSize = 1024L * 1024L
                maxWidth = 1024
                maxHeight = 1024
            }
            source = PickerSource.GALLERY
            start(HighlightItemEditorCallback(this@HighlightItemEditorFragment, 1))
        }
    }

    // ── Lifecycle ──────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.attachView(this)
        // Seeding runs only while the shared highlight is null. The view model is scoped to the
        // activity, so a recreated fragment keeps the edits already made.
        if (viewModel.currentHighlight.value == null) {
            // If the arguments or the key are missing, the id is 0, which is the id of a new
            // highlight.
            val itemId = arguments?.getInt("itemId") ?: DEFAULT_ITEM_ID
            val allHighlights = viewModel.highlightsState

            viewModel.resetPostState()

            val item: HighlightItem = if (itemId != 0) {
                viewModel.hasChanges.value = false
                // If the id is not in the loaded list, onCreate returns with the highlight still
                // null. The post state has already been reset by this point.
                val existing = allHighlights.value.find { it.id == itemId } ?: return
                val coverUrl = existing.cover?.url
                // An existing item starts with no items. Its cover is marked EXIST only when its
                // URL is non-blank.
                existing.copy(
                    items        = emptyList(),
                    coverState   = if (!coverUrl.isNullOrBlank()) ImageUploadingState.EXIST
                    else null,
                )
            } else {
                // A new highlight counts as changed from the start. An existing one starts as
                // unchanged.
                viewModel.hasChanges.value = true
                // The position goes after the larger of totalPages and the list size. For example,
                // 2 pages and 5 highlights give position 6.
                HighlightItem(
                    id            = 0,
                    title         = "",
                    position      = maxOf(viewModel.totalPages, allHighlights.value.size) + 1,
                    isPublished   = true,
                    items         = emptyList(),
                )
            }

            // Resolve the cover IRI from the attachment, falling back to the cover itself.
            val resolvedCoverIri = item.coverAttachmentIri ?: item.cover?.id_IRI
            val seeded = item.copy(coverAttachmentIri = resolvedCoverIri)

            viewModel.currentHighlight.value = seeded
            viewModel.originalTitle      = seeded.title ?: ""
            viewModel.originalPublished  = seeded.isPublished
            viewModel.originalCoverIri   = seeded.coverAttachmentIri ?: seeded.cover?.id_IRI
            viewModel.coverChanged.value = false

            // Posts are loaded only for an existing highlight. A new one has none to load.
            if (itemId != 0) viewModel.loadPosts(true)
        }
    }

    // ── View ───────────────────────────────────────────────────────────────────

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { HighlightItemEditorContent(this@HighlightItemEditorFragment) }
    }

    override fun onResume() {
        super.onResume()
        setNavigationVisible(false)
    }

    companion object {
        const val DEFAULT_ITEM_ID: Int = 0
    }
}
