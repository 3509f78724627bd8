/*
 * Shows one article's title and body, passed in as a parcelable "ARTICLE" argument, and goes back
 * on the back button. The argument is read in onCreateView, before onViewCreated fills the views.
 */
package live.bodygram.android.view.home.knowledge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import unnamed.BaseFragment
import unnamed.FragmentKnowledgeDetailBinding

import live.bodygram.android.dao.entity.ApiGetArticlesModel

class KnowledgeDetailFragment : BaseFragment() {

    private var _binding: FragmentKnowledgeDetailBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private val viewModelLazy =
        viewModels<KnowledgeViewModel>()

    private var article: ApiGetArticlesModel.Article? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        article = arguments?.getParcelable("ARTICLE")

        _binding = FragmentKnowledgeDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no ARTICLE argument the labels keep their layout text.
        article?.run {
            binding.lblKnowledgeDetailBody.text = body
            binding.lblKnowledgeDetailTitle.text = title
        }

        // Routed through the activity's back dispatcher, so registered back callbacks run before
        // the default.
        binding.btnBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

}
