/*
 * Shows a small dialog listing the PlayerSpeed items from the "SPEEDS" argument through a
 * PlayerSpeedAdapter. The caller must set listener before the view is created, because
 * onViewCreated hands it to the adapter as its click listener. binding is set in onCreateView and
 * cleared in onDestroyView, so it is only valid while the view exists.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import live.bodygram.android.R
import live.bodygram.android.dao.entity.PlayerSpeed
import live.bodygram.android.view.fullscreen_player.FullscreenPlayerActivity

class PlayerSpeedDialog : DialogFragment() {

    var binding: PlayerSpeedDialogBinding? = null
    lateinit var listener: FullscreenPlayerActivity
    private var speeds = ArrayList<PlayerSpeed>()
    lateinit var mPlayerSpeedListAdapter: PlayerSpeedAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_player_speed, container, false)

        // Id of the child view that is looked up next, reported when it is missing
        var missingId = R.id.lblTitle
        val lblTitle = ViewBindings.findChildViewById<View>(view, R.id.lblTitle) as MaterialTextView?
        if (lblTitle != null) {
            missingId = R.id.rcvPlayerSpeed
            val rcvPlayerSpeed = ViewBindings.findChildViewById<View>(view, R.id.rcvPlayerSpeed) as RecyclerView?
            if (rcvPlayerSpeed != null) {
                // The cast assumes the layout root is a RelativeLayout.
                val root = view as RelativeLayout
                binding = PlayerSpeedDialogBinding(root, lblTitle, rcvPlayerSpeed)
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // On each start the window wraps its size, gets a transparent background and keeps the
        // keyboard hidden. It is then positioned through its attributes, with x and y offsets of
        // 100.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            val params = attributes
            params.gravity = 85
            params.x = 100
            params.y = 100
            // Assigning attributes back passes the edited params to the window so that it applies
            // them.
            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The cast throws when there are no arguments or no "SPEEDS" list, because the value is
        // then null.
        speeds = arguments?.getParcelableArrayList<PlayerSpeed>("SPEEDS") as ArrayList<PlayerSpeed>

        mPlayerSpeedListAdapter = PlayerSpeedAdapter().apply {
            speeds = this@PlayerSpeedDialog.speeds
            clickListener = this@PlayerSpeedDialog.listener
        }

        // binding is non-null here because onCreateView set it. Tapping the title closes the
        // dialog.
        binding!!.rcvPlayerSpeed.adapter = mPlayerSpeedListAdapter
        binding!!.lblTitle.setOnClickListener { dismiss() }
    }
}
