package live.bodygram.android.view.home.free_layer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import javax.inject.Inject
import live.bodygram.android.dao.api.MercureSubscriptionManager
import unnamed.ComposeDisplayHelper
import unnamed.FreeLayerContent
import unnamed.FreeLayerFragmentBase

/**
 * Screen whose whole UI is a Compose tree; the Mercure subscription manager is field-injected and
 * must not be read before injection runs.
 */
class FreeLayerFragment : FreeLayerFragmentBase() {

    @Inject
    lateinit var mercureSubscriptionManager: MercureSubscriptionManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // A ComposeView is built per call, so each view recreation gets a fresh composition bound
        // to this fragment.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ComposeDisplayHelper.COMPOSITION_STRATEGY)
            setContent {
                FreeLayerContent(this@FreeLayerFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Shows bottom navigation on every resume, since editor screens hide it and returning here
        // must restore it.
        setNavigationVisible(true)
    }
}
