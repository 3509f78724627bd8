/*
 * RxJava error consumer for a highlight upload, acting on the highlight admin view model. For the
 * cover target, it puts back a cover built from the given URL, marks the cover upload as failed,
 * and then rechecks dirty state.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.flow.update
import live.bodygram.android.dao.entity.HighlightCover
import live.bodygram.android.dao.entity.HighlightItem
import live.bodygram.android.dao.entity.enums.HighlightPickerTarget
import live.bodygram.android.dao.entity.enums.ImageUploadingState
import live.bodygram.android.view.home.highlight_admin.HighlightAdminViewModel

class HighlightCoverErrorHandler(private val pickerTarget: HighlightPickerTarget, private val viewModel: HighlightAdminViewModel,
            private val coverUrl: String?) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        when(pickerTarget) {
            HighlightPickerTarget.COVER -> {
                // The safe call leaves a null current highlight as null, so nothing is restored
                // when no highlight is open.
                viewModel.currentHighlight.update {
                    it?.copy(cover = HighlightCover(url = coverUrl),
                        coverState = ImageUploadingState.UPLOADING_FAILED)
                }
                viewModel.checkDirty()
            }
            // For media, the view model itself records the failure.
            HighlightPickerTarget.MEDIA -> {
                viewModel.markUploadFailed()
            }
        }
    }
}
