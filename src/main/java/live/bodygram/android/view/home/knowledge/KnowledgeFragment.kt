/*
 * Lists articles from KnowledgeViewModel, keeps the list's scroll position across view
 * re-creation, and opens a tapped article in the detail screen. The view model reports load
 * results through the ScreenStateListener callbacks, which swap between the content and the error
 * layout, and publishes the articles and the saved list state as observed data. The scroll state
 * goes into the view model in onDestroyView and comes back through the listState observer once the
 * new view exists.
 */
package live.bodygram.android.view.home.knowledge

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment

import live.bodygram.android.R
import unnamed.ArticleClickListener
import unnamed.BaseListFragment
import unnamed.FragmentKnowledgeBinding
import unnamed.KnowledgeAdapter
import unnamed.ScreenStateListener
import unnamed.getErrorMessage

import live.bodygram.android.dao.entity.ApiGetArticlesModel

class KnowledgeFragment : BaseListFragment(),
    ScreenStateListener, ArticleClickListener {

    private var _binding: FragmentKnowledgeBinding? = null
    private val binding get() = _binding!!
    /**
     * viewModels() scopes the view model to this fragment, so it outlives each view and carries
     * listState across view re-creation.
     */
    private val viewModelLazy =
        viewModels<KnowledgeViewModel>()
    private val viewModel: KnowledgeViewModel
        get() {
            return viewModelLazy.value
        }

    private val listPositionKey = "state_list_position"
    private var savedListState: Parcelable? = null
    /**
     * Lives as long as the fragment instance, so a re-created view gets the already loaded
     * articles again.
     */
    private val items = arrayListOf<ApiGetArticlesModel.Article>()
    private lateinit var mKnowledgeAdapter: KnowledgeAdapter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = FragmentKnowledgeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        Log.v("FragmentDestroyView", KnowledgeFragment::class.java.name)

        // Snapshots the scroll state under listPositionKey before the view goes; the stored value
        // is null when the RecyclerView has no layout manager.
        viewModel.listState.value = mapOf(listPositionKey to binding.rcvArticles.layoutManager?.onSaveInstanceState());

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val params = Bundle()
        params.putString("value", "called")
        Firebase.analytics.logEvent("knowledge_open", params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.setListener(this)

        //region recyclerview
        mKnowledgeAdapter = KnowledgeAdapter()
        mKnowledgeAdapter.also {
            // The adapter shares this very list, so the articles observer's changes show once it
            // calls notifyDataSetChanged.
            it.items = items// to use saved list
            it.listener = this
        }
        binding.rcvArticles.adapter = mKnowledgeAdapter

        // Loads only when nothing is held; an empty result means the next view loads again.
        if (items.isEmpty()) {
            viewModel.loadArticles()
        }
        //endregion

        //region observers
        viewModel.listState.observe(viewLifecycleOwner, Observer { state ->
            savedListState = state[listPositionKey]
            // On a new view the observer gets the stored state at once, restoring the position
            // saved in onDestroyView.
            savedListState?.let {
                binding.rcvArticles.layoutManager?.onRestoreInstanceState(it)
                savedListState = null
            }
        })
        viewModel.articles.observe(viewLifecycleOwner, Observer { articles ->
            items.clear()
            items.addAll(articles)
            // The whole list is replaced, so every row is rebound.
            mKnowledgeAdapter.notifyDataSetChanged()
        })

        //endregion
        binding.layoutError.btnRetry.setOnClickListener { viewModel.loadArticles() }
    }

    override fun onSuccess() {
        hideLoading()
        try {
            binding.nestedScrollviewContent.visibility = View.VISIBLE
            binding.layoutError.root.visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    override fun onError(message: Any) {
        hideLoading()
        try {
            binding.nestedScrollviewContent.visibility = View.GONE
            binding.layoutError.root.visibility = View.VISIBLE
            binding.layoutError.lblErrorMessage.text = getErrorMessage(message)
        } catch (e: Exception) {
        }
    }

    /** A tapped article opens in full, handed over as the detail's ARTICLE argument. */
    override fun onArticleClick(article: ApiGetArticlesModel.Article) {
        val args = Bundle()
        args.putParcelable("ARTICLE", article)
        // The key must match the "ARTICLE" argument that KnowledgeDetailFragment reads.
        NavHostFragment.findNavController(this).navigate(R.id.knowledgeDetailFragment, args)
    }

}
