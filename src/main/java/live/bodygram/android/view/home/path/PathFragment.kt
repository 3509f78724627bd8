/*
 * Hosts the path tab. It inflates the layout and sets a RoadmapVector drawable built for MAX_DAYS
 * as the roadmap image. Seven PathViewModel streams are routed through PathFragmentBinder, each
 * binder tagged by an integer kind; kind 7 is applied once to the saved state. The public fields
 * hold the last drawn days, the roadmap and the restored scroll offset for the binder. While
 * resumed, the fragment follows the user's Mercure topic to mark new comments, and openDay,
 * showCupDialog and openHighlight are the actions the bound views call.
 */
package live.bodygram.android.view.home.path

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.NavHostFragment
import live.bodygram.android.BodygramApplication
import live.bodygram.android.DaggerBodygramApplication_HiltComponents_SingletonC
import live.bodygram.android.R
import live.bodygram.android.dao.api.MercureMessagesListener
import live.bodygram.android.dao.api.MercureSubscriptionManager
import live.bodygram.android.dao.entity.HighlightItem
import live.bodygram.android.dao.entity.SprintsDay
import live.bodygram.android.view.home.highlight_story.HighlightStoryActivity
import unnamed.BaseFragment
import unnamed.CupResultDialogFragment
import unnamed.ErrorAwareView
import unnamed.PathBinding
import unnamed.PathFragmentBinder
import unnamed.RoadmapVector

/**
 * The path tab: the month's day buttons in their states, the cup at the end, the greeting and,
 * for subscribers, the highlights. Each kind of data reaches the views through PathFragmentBinder.
 */
class PathFragment : BaseFragment(), ErrorAwareView {

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that may run outside that
     * span must check it.
     */
    @JvmField
    var binding: PathBinding? = null

    /** The days as last drawn; the binder compares a new list with it to see a day get reported. */
    @JvmField
    val sprintDays = ArrayList<Any?>()

    /**
     * Created again with every view, so it always draws into the current roadmap image.
     */
    @JvmField
    var mRoadmapVector: RoadmapVector? = null

    /**
     * Bundle key under which onSaveInstanceState stores the vertical scroll offset.
     */
    @JvmField
    val scrollPositionKey = "path_scroll_position"

    /** The restored scroll position. */
    @JvmField
    var counter = 0

    /**
     * Scoped to this fragment, so it outlives view recreation but not the fragment itself.
     */
    private val pathViewModel: PathViewModel by viewModels()

    fun getViewModel(): PathViewModel = pathViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val pathBinding = PathBinding.inflate(inflater, container)
        binding = pathBinding
        mRoadmapVector = RoadmapVector(
            MAX_DAYS,
            requireContext().getColor(R.color.colorPathDayNail),
            requireContext().getColor(R.color.colorPathDayDisable)
        )
        pathBinding.roadmapImage.setImageDrawable(mRoadmapVector)
        return pathBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is attached first, so calls it makes during loadUser below have a view to
        // reach.
        pathViewModel.attachView(this)
        // Every observer is tied to viewLifecycleOwner. Updates stop when the view is destroyed,
        // and a new view receives the latest value again.
        pathViewModel.userEvent.observe(viewLifecycleOwner, PathFragmentBinder(this, 0))
        pathViewModel.sprintTitle.observe(viewLifecycleOwner, PathFragmentBinder(this, 1))
        pathViewModel.highlights.observe(viewLifecycleOwner, PathFragmentBinder(this, 2))
        pathViewModel.cup.observe(viewLifecycleOwner, PathFragmentBinder(this, 3))
        pathViewModel.days.observe(viewLifecycleOwner, PathFragmentBinder(this, 4))
        pathViewModel.bottomImageAction.observe(viewLifecycleOwner, PathFragmentBinder(this, 5))
        pathViewModel.topImageAction.observe(viewLifecycleOwner, PathFragmentBinder(this, 6))
        // Kind 7 is not an observer. It is called once with the saved bundle, which is null on a
        // first start.
        PathFragmentBinder(this, 7).onChanged(savedInstanceState)
        // Posted so the scroll runs after layout, when the content can reach counter. binding is
        // checked again because the view may be gone by then.
        binding!!.root.post { binding?.root?.scrollTo(0, counter) }
        // Started only after every observer is registered.
        pathViewModel.loadUser()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Skipped when the view is gone, so no offset is written after onDestroyView.
        binding?.let { outState.putInt(scrollPositionKey, it.root.scrollY) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy is not held; later callbacks see null.
        binding = null
    }

    lateinit var mMercureMessagesReporterManager: MercureSubscriptionManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fetched in onAttach so it is ready before onResume subscribes. The cast relies on the
        // application's component being the generated singleton component.
        mMercureMessagesReporterManager =
            ((requireActivity().application as BodygramApplication).generatedComponent()
                as DaggerBodygramApplication_HiltComponents_SingletonC).mercureSubscriptionManager()
    }

    /** As on the report tab: the user's topic is followed while the tab is resumed. */
    override fun onResume() {
        super.onResume()
        // The topic path is built from the view model's userId at each resume, with a new listener
        // holding this fragment.
        mMercureMessagesReporterManager.subscribeTopic("/users/${pathViewModel.userId}", PathMercureListener(this))
    }

    override fun onPause() {
        super.onPause()
        // Paired with the subscription in onResume, so no messages are handled while the tab is
        // not resumed.
        mMercureMessagesReporterManager.disconnect()
    }

    /**
     * Stands in DispatchWrapper kind 7: a message on the user's topic is a new comment, so the
     * comments icon shows the unread state. The stream calls back on its own thread.
     */
    class PathMercureListener(val fragment: PathFragment) : MercureMessagesListener {
        override fun onMessageReceive(message: String) {
            // Posting to the view's queue moves the icon change onto the main thread. With no
            // view, view is null and the message is dropped.
            fragment.view?.post {
                // Any exception, such as a binding cleared before the post runs, is caught and the
                // icon stays as it was.
                try {
                    val binding = fragment.binding
                    (binding!!.commentsIcon as AppCompatImageView).setImageResource(R.drawable.ic_comments_unread)
                } catch (_: Exception) {
                }
            }
        }
    }

    /** Opens a sprint day with what it needs to report: the day, its id and the sprint report. */
    fun openDay(day: SprintsDay) {
        // A missing day id is sent as 0. The keys must match the names the target destination
        // reads.
        NavHostFragment.findNavController(this).navigate(
            R.id.setActivityFragment,
            bundleOf(
                "open_directly" to false,
                "day_item" to day,
                "sprint_report_id" to pathViewModel.reportId,
                "day_id" to (day.id ?: 0)
            )
        )
    }

    /** A day got reported: the sprint's cup so far. */
    fun showCupDialog() {
        val dialog = CupResultDialogFragment()
        // Sends the cup's current value, which is null until the cup stream has emitted.
        dialog.arguments = bundleOf("KEY_CUP_TYPE" to pathViewModel.cup.value)
        // Shown through childFragmentManager, so the dialog belongs to this fragment.
        dialog.show(childFragmentManager, "cup_result")
    }

    /** A tapped highlight; its story screen shows the item among the whole list. */
    fun openHighlight(item: Any?, highlights: List<*>) {
        // requireContext throws if the fragment is not attached when the item is clicked.
        val context = requireContext()
        // item must be a HighlightItem or its cast throws. The list cast is unchecked and is not
        // verified at this point.
        @Suppress("UNCHECKED_CAST")
        HighlightStoryActivity.showHighlights(context, item as HighlightItem, highlights as List<HighlightItem>)
    }

    override fun showLoading(loading: Boolean) {
        // The path draws its days when they come; it has no loading view of its own.
    }

    override fun hideLoading() {
    }

    override fun showMessage(message: Int) {
        // message is a string resource id.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /** Day buttons in the layout: a sprint is a calendar month. */
        const val MAX_DAYS = 31
    }
}

/** The highlights row of the path: each highlight's title, tapped to open its story. */
@Composable
fun PathHighlights(highlights: List<*>, onClick: (Any?) -> Unit) {
    // Only the items scrolled into view are composed; a missing title shows as empty text.
    LazyRow {
        // Each element is cast to HighlightItem, so the list must hold nothing else.
        items(highlights) { item ->
            Text(
                text = (item as HighlightItem).title.orEmpty(),
                modifier = Modifier.padding(8.dp).clickable { onClick(item) }
            )
        }
    }
}
