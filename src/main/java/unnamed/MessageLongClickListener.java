/*
 * Decides on each long press whether to open the message sheet through the adapter's listener.
 */
package unnamed;

import android.view.View;

import live.bodygram.android.dao.entity.ConversationMessageItem;
import live.bodygram.android.view.direct.messaging.MessagesAdapter;

/**
 * A long press on a message row (kind 0 a text, 1 a voice, 2 a photo) opens its sheet,
 * MessageItemDialog; a row still sending or failed has its own icon and no sheet.
 */
public final class MessageLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final MessagesAdapter adapter;
    public final ConversationMessageItem item;

    public MessageLongClickListener(ConversationMessageItem item, MessagesAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, so rows still sending or failed, or an
        // adapter with no listener, get no sheet.
        if (item.isMessageSending() || item.isSendMessageFailed() || adapter.listener == null) {
            return false;
        }
        adapter.listener.showMessageItemDialog(item);
        // true consumes the press once the sheet has been requested.
        return true;
    }
}
