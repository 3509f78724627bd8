/*
 * Shows three filter choices and returns the one picked through the fragment result API. Each
 * label's click calls choose with two flags. choose stores them under CONVERSATION_STATE with the
 * fragment manager, then pops this screen off the navigation back stack, so the result is already
 * set when the list is back.
 */
package live.bodygram.android.view.direct.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import live.bodygram.android.R

/**
 * The admin list's state filter, written from its callers: the list's filter title opens it, and
 * the list takes the choice as the fragment result CONVERSATION_STATE (BOOKMARKED, UNREAD) and
 * titles itself all, bookmarked or unread messages. A choice sets the result and goes back.
 */
class ConversationsStateFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_conversations_state, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All messages clears both flags and each other label sets only its own, so both flags are
        // never true together.
        view.findViewById<View>(R.id.lblAllMessages)!!.setOnClickListener { choose(false, false) }
        view.findViewById<View>(R.id.lblBookmarkedMessages)!!.setOnClickListener { choose(true, false) }
        view.findViewById<View>(R.id.lblUnreadMessages)!!.setOnClickListener { choose(false, true) }
    }

    private fun choose(bookmarked: Boolean, unread: Boolean) {
        setFragmentResult("CONVERSATION_STATE", bundleOf("BOOKMARKED" to bookmarked, "UNREAD" to unread))
        findNavController().popBackStack()
    }
}
