/*
 * Lists the highlights through the same activity-scoped HighlightAdminViewModel that the editor
 * uses. Each resume refreshes the list, and openEditor navigates to the editor with the chosen id.
 */
package live.bodygram.android.view.home.highlight_admin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import live.bodygram.android.R
import unnamed.HighlightItemsContent
import unnamed.HighlightItemsFragmentBase

class HighlightItemsFragment : HighlightItemsFragmentBase() {

    val viewModel: HighlightAdminViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.attachView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { HighlightItemsContent(this@HighlightItemsFragment) }
    }

    override fun onResume() {
        super.onResume()
        setNavigationVisible(true)
        // The list refreshes on every resume, including each return from the editor.
        viewModel.handleRefresh()
    }

    // stands in DispatchingFunction case 14
    fun openEditor(itemId: Int) {
        // Passing 0 as itemId makes the editor start a new highlight. Any other id opens that item
        // from the loaded list.
        val bundle = Bundle()
        bundle.putInt("itemId", itemId)
        val navController = NavHostFragment.findNavController(this)
        navController.navigate(R.id.action_highlightItems_to_editor, bundle)
    }
}
