/*
 * Handles both the success and the failure of a reorder request, split by kind. Kind 2 is the
 * success path, and any other kind is the error path, whose result is cast to Throwable. Both
 * paths clear reorderInProgress and hide the loading view, so the screen leaves its in-progress
 * state either way.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import live.bodygram.android.R
import live.bodygram.android.dao.entity.HighlightItem
import live.bodygram.android.view.base.BaseViewModel
import live.bodygram.android.view.home.highlight_admin.HighlightAdminViewModel

/**
 * The outcome of POST /highlights/reorder (ReorderHighlightsAction). Kind 2: the order sent is
 * the server's now, so it becomes the baseline that later moves are compared with. Kind 5: the
 * order stays unsaved and the screen says why.
 */
class ReorderResultConsumer(
    private val viewModel: HighlightAdminViewModel,
    private val sent: List<HighlightItem>,
    private val kind: Int,
) : Consumer<Any?> {

    override fun accept(result: Any?) {
        when (kind) {
            2 -> {
                // The new baseline is the sent items' ids in sent order: items with ids 7, 3 and 9
                // give [7, 3, 9]. updateOrderChanged runs only after the baseline is set.
                viewModel.originalIds = sent.map { it.id }
                viewModel.updateOrderChanged()
                viewModel.reorderInProgress.value = false
                viewModel.view.hideLoading()
            }

            // stands in HighlightAdminResultConsumer case 5
            else -> {
                val error = result as Throwable
                viewModel.reorderInProgress.value = false
                val view = viewModel.view
                view.hideLoading()
                val errorView = viewModel.view
                // A status code of 0 is read as no response from the server; any other code shows
                // the general server error.
                errorView.showMessage(if (BaseViewModel.statusCode(error) == 0) R.string.ERR_SERVER_NOT_RESPONSE else R.string.ERR_SERVER_ERROR)
            }
        }
    }
}
