package live.bodygram.android.view.home.free_layer

import live.bodygram.android.dao.entity.HighlightItem
import live.bodygram.android.view.home.highlight_story.HighlightStoryActivity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject
import live.bodygram.android.DaggerBodygramApplication_HiltComponents_SingletonC
import live.bodygram.android.R
import live.bodygram.android.dao.api.MercureSubscriptionManager
import unnamed.BaseFragment
import unnamed.FreeLayerScreen

/**
 * Screen whose whole UI is a Compose tree; the Mercure subscription manager is field-injected and
 * must not be read before injection runs.
 */
class FreeLayerFragment : BaseFragment() {

    @Inject
    lateinit var mercureSubscriptionManager: MercureSubscriptionManager

    private val freeLayerViewModel: FreeLayerViewModel by viewModels()

    fun getViewModel(): FreeLayerViewModel = freeLayerViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject(context)
    }

    /**
     * What Hilt's fragment base does before the fragment is used: the manager is a singleton, so
     * it is taken from the application's singleton component.
     */
    private fun inject(context: Context) {
        val singletonComponent = (context.applicationContext as GeneratedComponentManager<*>)
            .generatedComponent() as DaggerBodygramApplication_HiltComponents_SingletonC
        mercureSubscriptionManager = singletonComponent.mercureSubscriptionManager()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // A ComposeView is built per call, so each view recreation gets a fresh composition bound
        // to this fragment.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                FreeLayerScreen(this@FreeLayerFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Shows bottom navigation on every resume, since editor screens hide it and returning here
        // must restore it.
        setNavigationVisible(true)
    }

    /** Failures are swallowed, as when the host has no bottom navigation. */
    private fun setNavigationVisible(visible: Boolean) {
        activity?.findViewById<BottomNavigationView>(R.id.bottomNavView)?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /** A tapped highlight; its story screen shows the item among the whole list. */
    fun openHighlight(item: Any?, highlights: List<*>) {
        @Suppress("UNCHECKED_CAST")
        HighlightStoryActivity.showHighlights(requireContext(), item as HighlightItem, highlights as List<HighlightItem>)
    }

    /** The registration card's button: the subscription's plans, where the month is bought. */
    fun openSubscription() {
        // The free layer's users start at the intro, before the plans.
        startActivity(android.content.Intent(requireContext(), live.bodygram.android.view.subscription.SubscriptionActivity::class.java)
            .putExtra("comes_from_freelayer", true))
    }
}
