/*
 * Builds and shows an AlertDialog from the JSON extras of its intent: a DialogAction and,
 * optionally, the notification message that carried it. Up to three of the action's buttons fill
 * the dialog's positive, negative and neutral slots, and dismissing the dialog finishes the
 * activity.
 */
package ir.dorravo.notification.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import ir.dorravo.notification.actions.ActionContext
import ir.dorravo.notification.actions.DialogAction
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.messages.downstream.NotificationMessageJsonAdapter
import ir.dorravo.notification.utils.FileDownloader_Provider

/**
 * Shows a notification's dialog action ("data_action"): its title, text, icon (downloaded with the
 * notification) and a field for each of its inputs; each of its buttons, in their order, runs its
 * own action. The dialog closes with its activity.
 */
class PopupDialogActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val moshi = MetrixMoshi_Provider.get()
        // Without a readable action there is nothing to show, and the activity ends at once.
        val action = intent.getStringExtra("data_action")?.let { moshi.adapter(DialogAction::class.java).fromJson(it) }
            ?: return finish()
        // The message may be absent; the buttons' actions then run with a null message id and a
        // null message.
        val message = intent.getStringExtra("data_notification")?.let { NotificationMessageJsonAdapter(moshi.moshi).fromJson(it) }
        val inputs = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        action.inputs.forEach { hint -> inputs.addView(EditText(this).also { it.hint = hint }) }
        val builder = AlertDialog.Builder(this)
            .setTitle(action.title)
            .setMessage(action.content)
            .setView(inputs)
            .setOnDismissListener { finish() }
        action.iconUrl?.let { url ->
            val icon = FileDownloader_Provider.get().cachedFile(url, DialogAction.ICON_FOLDER)
            // cachedFile only looks for the cached file and never downloads it, so an icon that is
            // not cached leaves the dialog without one.
            if (icon.exists()) builder.setIcon(Drawable.createFromPath(icon.path))
        }
        // The buttons are sorted by order and then zipped with the three slots, so only the first
        // three show. Example: orders 3, 1, 2 and 4 put 1 on positive, 2 on negative, 3 on
        // neutral, and 4 nowhere.
        val buttons = action.buttons.sortedBy { it.order }
        val dialogButtons = listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)
        val dialog = builder.create()
        if (buttons.isEmpty()) {
            // Without buttons, a cancel button still lets the user close the dialog; its empty
            // handler leaves the closing to the dialog's own dismiss.
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(android.R.string.cancel)) { _, _ -> }
        }
        buttons.zip(dialogButtons).forEach { (button, which) ->
            dialog.setButton(which, button.text) { _, _ ->
                button.action.execute(ActionContext(this, message?.messageId, message))
            }
        }
        dialog.show()
    }
}
