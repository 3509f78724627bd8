/*
 * A bottom sheet that reads its message from the arguments under "MESSAGE", then shows or hides
 * its copy, download and delete buttons and gives each a MessageActionClickListener with its
 * action number. delegate is exposed as a plain field and set by the caller, not restored from
 * arguments.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import live.bodygram.android.R
import live.bodygram.android.dao.entity.ConversationMessageItem
import live.bodygram.android.view.direct.messaging.MessagingFragment

/**
 * A message's long-press sheet: its actions go through MessageActionClickListener (0 copies the
 * text, 1 saves the photo, 2 deletes the message). Copy is offered for a text, saving for a photo,
 * and delete for the user's own message only.
 */
class MessageItemDialog : BottomSheetDialogFragment() {
    @JvmField
    var item: ConversationMessageItem? = null

    @JvmField
    var delegate: MessagingFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_message_item, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // From API 33 the typed getParcelable is used; older versions use the untyped one with a
        // cast. Missing arguments give null.
        item = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("MESSAGE", ConversationMessageItem::class.java)
        } else {
            arguments?.getParcelable("MESSAGE") as ConversationMessageItem?
        }
        val message = item
        val mimeType = message?.attachment?.mimeType
        // Delete needs both the message and the delegate: while delegate is null, a message counts
        // as not the user's own.
        val own = message != null && delegate != null && message.user.userId == delegate!!.viewModel.userId
        show(view, R.id.btnCopy, message?.attachment == null, 0)
        // A mime type such as image/png contains "image"; a missing attachment or type hides the
        // button.
        show(view, R.id.btnDownload, mimeType != null && mimeType.contains("image"), 1)
        show(view, R.id.btnDelete, own, 2)
    }

    private fun show(view: View, id: Int, shown: Boolean, action: Int) {
        val button = view.findViewById<View>(id)!!
        button.visibility = if (shown) View.VISIBLE else View.GONE
        // Hidden buttons get a listener as well, though a GONE view takes no taps.
        button.setOnClickListener(MessageActionClickListener(this, action))
    }
}
