/*
 * Shows the user's conversations in a paged RecyclerView, with a filter label, pull-to-refresh and
 * loading at the end of the scroll, all backed by ConversationListViewModel. onCreateView binds
 * the layout by hand. onViewCreated attaches the fragment to the view model, copies cached
 * conversations into the adapter's list and wires the listeners. Every load goes through the view
 * model, and its updateEvent appends the results here and hides the spinners. The loading flag
 * keeps page requests from overlapping, and a Mercure topic for the user is subscribed in onResume
 * and disconnected in onPause and onDestroyView.
 */
package live.bodygram.android.view.direct.list

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import live.bodygram.android.BodygramApplication
import live.bodygram.android.DaggerBodygramApplication_HiltComponents_SingletonC
import live.bodygram.android.R
import live.bodygram.android.dao.api.MercureSubscriptionManager
import unnamed.BaseFragment
import unnamed.ConversationsListBinding
import unnamed.SpacingItemDecoration
import unnamed.ToolbarBinding

/**
 * This class serves as the view model's view: the view model casts its view to this type to reach
 * binding, showLoading and showError.
 */
class ConversationsListFragment : BaseFragment() {
    /**
     * The binding is non-null only between onCreateView and onDestroyView, and each binding!!
     * below relies on that window.
     */
    var binding: ConversationsListBinding? = null

    companion object {
        const val DEFAULT_MODE = 0
    }

    private val conversationListViewModel: ConversationListViewModel by viewModels()

    fun getViewModel(): ConversationListViewModel = conversationListViewModel
    /**
     * This list is handed to the adapter by reference, so appending to it and calling
     * notifyDataSetChanged updates what is on screen.
     */
    val conversationItems = ArrayList<Any>()
    var adapter: ConversationsAdapter? = null
    /**
     * True while a request is in flight, and the scroll listener asks for no new page until
     * hideLoading clears it. The first load from onViewCreated does not set it.
     */
    var loading = false

    lateinit var mMercureMessagesReporterManager: MercureSubscriptionManager

    val uiScope = CoroutineScope(Dispatchers.Main)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_conversations_list, container, false)
        // id holds the view being looked up, so the exception at the end names the first missing
        // one. For example, if filterLevel and filterState exist but imgLevel does not, id stays
        // at R.id.imgLevel and the message names that view.
        var id = R.id.filterLevel
        if ((ViewBindings.findChildViewById<View>(view, R.id.filterLevel) as AppCompatSpinner?) != null) {
            id = R.id.filterState
            val filterState = ViewBindings.findChildViewById<View>(view, R.id.filterState) as MaterialTextView?
            if (filterState != null) {
                id = R.id.imgLevel
                if ((ViewBindings.findChildViewById<View>(view, R.id.imgLevel) as AppCompatImageView?) != null) {
                    id = R.id.imgState
                    if ((ViewBindings.findChildViewById<View>(view, R.id.imgState) as AppCompatImageView?) != null) {
                        id = R.id.layoutConversationState
                        if ((ViewBindings.findChildViewById<View>(view, R.id.layoutConversationState) as ConstraintLayout?) != null) {
                            id = R.id.layoutDivider
                            if ((ViewBindings.findChildViewById<View>(view, R.id.layoutDivider) as FrameLayout?) != null) {
                                id = R.id.layoutInfiniteLoading
                                val layoutInfiniteLoading =
                                    ViewBindings.findChildViewById<View>(view, R.id.layoutInfiniteLoading) as FrameLayout?
                                if (layoutInfiniteLoading != null) {
                                    id = R.id.layoutLevel
                                    if ((ViewBindings.findChildViewById<View>(view, R.id.layoutLevel) as ConstraintLayout?) != null) {
                                        id = R.id.layoutToolbar
                                        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.layoutToolbar)
                                        if (toolbarView != null) {
                                            val layoutToolbar = ToolbarBinding.bind(toolbarView)
                                            id = R.id.loading
                                            val progressBar =
                                                ViewBindings.findChildViewById<View>(view, R.id.loading) as ProgressBar?
                                            if (progressBar != null) {
                                                id = R.id.rcvConversations
                                                val rcvConversations =
                                                    ViewBindings.findChildViewById<View>(view, R.id.rcvConversations) as RecyclerView?
                                                if (rcvConversations != null) {
                                                    id = R.id.swipeRefreshLayout
                                                    val swipeRefreshLayout =
                                                        ViewBindings.findChildViewById<View>(view, R.id.swipeRefreshLayout) as SwipeRefreshLayout?
                                                    if (swipeRefreshLayout != null) {
                                                        val root = view as ConstraintLayout
                                                        // Only seven of the views looked up go into the
                                                        // binding. filterLevel, imgLevel, imgState,
                                                        // layoutConversationState, layoutDivider and
                                                        // layoutLevel are checked for presence only.
                                                        binding = ConversationsListBinding(
                                                            root, filterState, layoutInfiniteLoading,
                                                            layoutToolbar, progressBar, rcvConversations, swipeRefreshLayout
                                                        )
                                                        return root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The subscription manager comes straight from the Hilt singleton component. onAttach runs
        // before onResume in the lifecycle, so the lateinit field is set before subscribeTopic
        // uses it.
        mMercureMessagesReporterManager =
            ((requireActivity().application as BodygramApplication).generatedComponent()
                as DaggerBodygramApplication_HiltComponents_SingletonC).mercureSubscriptionManager()
    }

    override fun onDestroyView() {
        Log.v("fragmentStatus", "onDestroyView")
        mMercureMessagesReporterManager.disconnect()
        // After this, adapter?. calls do nothing, and binding!! in the loading helpers throws a
        // NullPointerException that their try blocks swallow.
        conversationItems.clear()
        adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        mMercureMessagesReporterManager.disconnect()
    }

    override fun onResume() {
        super.onResume()
        // The topic path is built from the user id, so user 42 subscribes to /users/42. The
        // listener is given this fragment.
        val topic = "/users/${getViewModel().userId}"
        mMercureMessagesReporterManager.subscribeTopic(
            topic, ConversationsMercureListener(this)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For an absent key, bundle.getBoolean returns false, so a flag missing from the result
        // counts as not filtered.
        setFragmentResultListener("CONVERSATION_STATE") { requestKey, bundle ->
            if (requestKey == "CONVERSATION_STATE") {
                updateFilterTitle(bundle.getBoolean("BOOKMARKED"), bundle.getBoolean("UNREAD"))
            }
        }
        // This must come before loadConversations below, because the view model casts its view to
        // this fragment to show spinners and errors.
        getViewModel().attachView(this)
        // This copies whatever the view model already holds into a fresh list for the new adapter,
        // since the old list was cleared in onDestroyView.
        conversationItems.clear()
        conversationItems.addAll(getViewModel().conversations)
        adapter = ConversationsAdapter().apply {
            currentUserId = getViewModel().userId
            items = conversationItems
            listener = this@ConversationsListFragment
        }
        (binding!!.rcvConversations as RecyclerView).addItemDecoration(SpacingItemDecoration(requireContext()))
        (binding!!.rcvConversations as RecyclerView).adapter = adapter

        // When both filters are true, bookmarked takes precedence over unread. Null and false both
        // fall through to all messages.
        when {
            getViewModel().bookmarkedFilter == true -> {
                (binding!!.filterState as MaterialTextView).text = getString(R.string.bookmarked_messages)
            }
            getViewModel().unreadFilter == true -> {
                (binding!!.filterState as MaterialTextView).text = getString(R.string.unread_messages)
            }
            else -> {
                (binding!!.filterState as MaterialTextView).text = getString(R.string.all_messages)
            }
        }

        // The load runs only when the view model holds nothing. With reset false and page 1, it
        // gets the fullscreen spinner.
        if (getViewModel().conversations.isEmpty()) {
            getViewModel().loadConversations(false, getViewModel().bookmarkedFilter, getViewModel().unreadFilter)
        }


        ((binding!!.layoutToolbar as ToolbarBinding).imgAction as AppCompatImageView).setOnClickListener {
            findNavController().navigate(R.id.action_conversationsListFragment_to_newConversationsFragment)
        }

        (binding!!.filterState as MaterialTextView).setOnClickListener {
            findNavController().navigate(R.id.action_conversationsListFragment_to_conversationsStateFragment)
        }

        (binding!!.swipeRefreshLayout as SwipeRefreshLayout).setOnRefreshListener {
            // The screen is emptied first, then page 1 is requested with reset true, so the
            // refresh indicator replaces the fullscreen spinner that reset skips.
            conversationItems.clear()
            adapter?.notifyDataSetChanged()
            loading = true
            getViewModel().page = 1
            getViewModel().loadConversations(
                true,
                getViewModel().bookmarkedFilter,
                getViewModel().unreadFilter
            )
        }
        (binding!!.rcvConversations as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loads the next page once the list can no longer scroll down
                if (!recyclerView.canScrollVertically(1) && !loading && getViewModel().hasMore) {
                    // loading is set before page is raised, so scroll events during the request
                    // are ignored. For example, from page 3 the next load asks for page 4.
                    loading = true
                    getViewModel().page += 1
                    getViewModel().loadConversations(
                        false,
                        getViewModel().bookmarkedFilter,
                        getViewModel().unreadFilter
                    )
                }
            }
        })

        // Each event carries one page, which is appended so page 2 follows page 1. An empty page
        // turns off further scroll loads. The observer is tied to viewLifecycleOwner, so it stops
        // when the view is destroyed.
        getViewModel().updateEvent.observe(viewLifecycleOwner) { result ->
            @Suppress("UNCHECKED_CAST") val data = result as List<Any>
            if (data.isEmpty()) {
                getViewModel().hasMore = false
            }
            conversationItems.addAll(data)
            adapter?.notifyDataSetChanged()
            hideLoading()
        }
    }

    /**
     * The label uses the same precedence as onViewCreated. The filters are stored on the view
     * model, then the list reloads from page 1 with reset false, which shows the fullscreen
     * spinner.
     */
    fun updateFilterTitle(bookmarked: Boolean?, unread: Boolean?) {
        when {
            bookmarked == true -> {
                (binding!!.filterState as MaterialTextView).text = getString(R.string.bookmarked_messages)
            }
            unread == true -> {
                (binding!!.filterState as MaterialTextView).text = getString(R.string.unread_messages)
            }
            else -> {
                (binding!!.filterState as MaterialTextView).text = getString(R.string.all_messages)
            }
        }
        getViewModel().bookmarkedFilter = bookmarked
        getViewModel().unreadFilter = unread
        reloadConversations(false)
    }

    /**
     * Passing reset true skips the fullscreen spinner. With false, and page forced to 1, the view
     * model clears its cache and shows the spinner.
     */
    fun reloadConversations(reset: Boolean) {
        conversationItems.clear()
        adapter?.notifyDataSetChanged()
        loading = true
        getViewModel().page = 1
        getViewModel().loadConversations(reset, getViewModel().bookmarkedFilter, getViewModel().unreadFilter)
    }

    /**
     * showFullscreenProgress is ignored, and the same progress bar is shown either way. The try
     * swallows the exception that binding!! throws once the view is gone.
     */
    override fun showLoading(showFullscreenProgress: Boolean) {
        try {
            (binding!!.loading as ProgressBar).visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    }

    /**
     * This hides the progress bar, the refresh indicator and the bottom loading bar. loading is
     * cleared last, inside the outer try, so it is reset only while binding is present.
     */
    override fun hideLoading() {
        try {
            (binding!!.loading as ProgressBar).visibility = View.GONE
            (binding!!.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
            try {
                (binding!!.layoutInfiniteLoading as FrameLayout).visibility = View.GONE
            } catch (e: Exception) {
            }
            loading = false
        } catch (e: Exception) {
        }
    }

    /**
     * The items already on screen are kept, and only the indicators are turned off.
     */
    override fun showError() {
        hideLoading()
        try {
            (binding!!.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
        } catch (e: Exception) {
        }
    }
}
