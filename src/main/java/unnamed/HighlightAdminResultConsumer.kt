/*
 * Receives the outcome of an RxJava call and applies it to a HighlightAdminViewModel, with the
 * action code choosing what happens. Action 0 handles a saved highlight by resetting and reloading
 * the list. Action 2 puts a newly created photo post into the current highlight in place of any
 * posts still uploading. Action 3 marks the upload as failed. The remaining branches treat the
 * result as an error: they hide loading, reset one view-model flag and pass the error to
 * BaseViewModel.handleError.
 */
package unnamed

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer
import live.bodygram.android.dao.entity.HighlightItem
import live.bodygram.android.dao.entity.HighlightPost
import live.bodygram.android.dao.entity.enums.ImageUploadingState
import live.bodygram.android.view.base.BaseViewModel
import live.bodygram.android.view.home.highlight_admin.HighlightAdminViewModel

class HighlightAdminResultConsumer : Consumer<Any?> {
    /**
     * Branches 0 to 4 each have their own case, and any other value falls through to the else
     * branch.
     */
    val action: Int
    val viewModel: HighlightAdminViewModel

    // This form always selects the default branch; the index argument is not used.
    constructor(viewModel: HighlightAdminViewModel, action: Int) {
        this.action = 6
        this.viewModel = viewModel
    }

    /**
     * This form keeps the caller's action, so it is the one that reaches the specific branches.
     */
    constructor(viewModel: HighlightAdminViewModel, action: Int, marker: Byte) {
        this.action = action
        this.viewModel = viewModel
    }

    /**
     * The type of result depends on action: a HighlightItem for 0, a HighlightPost for 2 and a
     * Throwable otherwise. A mismatch throws ClassCastException at the cast.
     */
    override fun accept(result: Any?) {
        when (action) {

            0 -> {
                (result as HighlightItem)
                // The view model is reset before loading is hidden and the highlights are reloaded
                // with true.
                viewModel.resetAll()
                // If the view is null, the safe call skips hideLoading without failing.
                val view = viewModel.view as ErrorAwareView?
                view?.hideLoading()
                viewModel.loadHighlights(true)
            }

            1 -> {
                val error = result as Throwable
                val view = viewModel.view as ErrorAwareView?
                view?.hideLoading()
                val errorView = viewModel.view as ErrorAwareView?
                BaseViewModel.handleError(error, errorView)
            }

            2 -> {
                val created = result as HighlightPost
                val createId = created.id
                val idIri = created.id_IRI
                val attachment = created.attachment
                // The logged attachment prefers idIRI and falls back to the attachment's url.
                val attachmentUrl = attachment?.idIRI ?: created.attachment?.url
                Log.i(
                    "HighlightAdmin",
                    "createHighlightPhotoPost success id=$createId idIri=$idIri attachment=$attachmentUrl position=${created.position}"
                )
                val currentHighlightRef = viewModel.currentHighlight
                val currentValue = currentHighlightRef.value
                // The uploading post is looked up once, before the loop. When it has an
                // attachment, that attachment replaces the one returned with the created post.
                val uploadingPost = HighlightAdminViewModel.findUploadingPost(currentValue)
                val uploadingAttachment = uploadingPost?.attachment
                // Compare-and-set loop: it re-reads the current value and builds a replacement
                // from it, then retries if the reference changed between the read and the set.
                while (true) {
                    val highlight = currentHighlightRef.value
                    // With no current highlight, null is set back and the loop exits without
                    // adding the post.
                    if (highlight == null) {
                        val replacement: HighlightItem? = null
                        if (currentHighlightRef.compareAndSet(
                                highlight,
                                replacement
                            )
                        ) break
                        continue
                    }
                    // Null items are treated as an empty list.
                    val items = highlight.items ?: emptyList<HighlightPost>()
                    var itemList: MutableList<HighlightPost> = ArrayList()
                    // Keeps non-null posts that are not uploading. For example, [A(EXIST),
                    // B(uploading)] becomes [A], and appending the created post C gives [A,
                    // C(EXIST)].
                    for (entry in items) {
                        val post = entry as HighlightPost?
                        if (post != null && !HighlightAdminViewModel.isUploading(post.state))
                            itemList.add(post)
                    }
                    // plus returns a new list with the created post last, marked EXIST.
                    val updatedItems = itemList.plus(
                        created.copy(
                            attachment = uploadingAttachment ?: created.attachment,
                            state = ImageUploadingState.EXIST
                        )
                    )
                    val replacement = highlight.copy(items = updatedItems)
                    if (currentHighlightRef.compareAndSet(highlight, replacement)) break
                }
                // The created id is recorded only after the highlight has been swapped, and the
                // post order and upload state are updated after that.
                viewModel.originalPostIds = viewModel.originalPostIds.plus(
                    created.id
                )
                viewModel.updatePostOrderChanged()
                viewModel.clearUpload()
            }

            3 -> {
                (result as Throwable)
                // The error value is not inspected; any failure here only marks the upload as
                // failed.
                viewModel.markUploadFailed()
            }

            4 -> {
                val error = result as Throwable
                // mediaChanged is cleared before loading is hidden, the posts are merged and the
                // error is handled.
                viewModel.mediaChanged.value = false
                val view = viewModel.view as ErrorAwareView?
                view?.hideLoading()
                HighlightAdminViewModel.mergePosts(viewModel)
                val errorView = viewModel.view as ErrorAwareView?
                BaseViewModel.handleError(error, errorView)
            }

            // case 5: moved to ReorderResultConsumer

            else -> {
                // Also reached for action 6, which the two-argument constructor sets, and for any
                // other unlisted code.
                val error = result as Throwable
                viewModel.saveEnabled.value = false
                val view = viewModel.view as ErrorAwareView?
                view?.hideLoading()
                val errorView = viewModel.view as ErrorAwareView?
                BaseViewModel.handleError(error, errorView)
            }
        }
    }
}
