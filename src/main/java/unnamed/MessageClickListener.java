/*
 * Routes a click on a conversation message to the messaging fragment held as the adapter's
 * listener. The int passed in picks the action. Codes 0, 2 and 4 open the failed-message dialog
 * for the item. Codes 1, 3 and any other value report a normal click, but only when the item is
 * neither sending nor failed. Both constructors fill the same three fields and differ only in
 * parameter order. If the adapter's listener is still null, a click throws instead of doing
 * nothing.
 */
package unnamed;

import android.view.View;

import live.bodygram.android.dao.entity.ConversationMessageItem;
import kotlin.jvm.internal.Intrinsics;

import live.bodygram.android.view.direct.messaging.MessagesAdapter;
import live.bodygram.android.view.direct.messaging.MessagingFragment;

public final class MessageClickListener implements View.OnClickListener {
    /**
     * Read only as the action selector in onClick, not as a list position.
     */
    public final int position;
    public final MessagesAdapter holder;
    public final ConversationMessageItem item;

    public MessageClickListener(MessagesAdapter conversationAdapter, ConversationMessageItem conversationMessageItem, int i) {
        this.position = i;
        this.holder = conversationAdapter;
        this.item = conversationMessageItem;
    }

    @Override
    public final void onClick(View view) {
        int i = this.position;
        MessagesAdapter conversationAdapter = this.holder;
        ConversationMessageItem conversationMessageItem = this.item;
        switch (i) {
            case 0:
                // The cast assumes the adapter's listener is a MessagingFragment; any other
                // listener type throws ClassCastException here.
                MessagingFragment messagingFragment = (MessagingFragment) conversationAdapter.listener;
                if (messagingFragment != null) {
                    messagingFragment.showFailedMessageDialog(conversationMessageItem);
                    return;
                } else {
                    // The Kotlin helper always throws, naming the uninitialized listener, so the
                    // throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
            case 1:
                // Clicks on a message that is still sending or whose send failed are dropped, so
                // onMessageClicked only sees messages in neither state.
                if (conversationMessageItem.isSendMessageFailed() || conversationMessageItem.isMessageSending()) {
                    return;
                }
                MessagingFragment messagingFragment2 = (MessagingFragment) conversationAdapter.listener;
                if (messagingFragment2 != null) {
                    messagingFragment2.onMessageClicked(conversationMessageItem);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
            case 2:
                MessagingFragment messagingFragment3 = (MessagingFragment) conversationAdapter.listener;
                if (messagingFragment3 != null) {
                    messagingFragment3.showFailedMessageDialog(conversationMessageItem);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
            case 3:
                // Same guard as code 1 with the checks in the other order; either check alone ends
                // the click.
                if (conversationMessageItem.isMessageSending() || conversationMessageItem.isSendMessageFailed()) {
                    return;
                }
                MessagingFragment messagingFragment4 = (MessagingFragment) conversationAdapter.listener;
                if (messagingFragment4 != null) {
                    messagingFragment4.onMessageClicked(conversationMessageItem);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
            case 4:
                MessagingFragment messagingFragment5 = (MessagingFragment) conversationAdapter.listener;
                if (messagingFragment5 != null) {
                    messagingFragment5.showFailedMessageDialog(conversationMessageItem);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
            // Any code above 4, and any negative code, lands here and acts like code 1.
            default:
                if (conversationMessageItem.isSendMessageFailed() || conversationMessageItem.isMessageSending()) {
                    return;
                }
                MessagingFragment messagingFragment6 = (MessagingFragment) conversationAdapter.listener;
                if (messagingFragment6 != null) {
                    messagingFragment6.onMessageClicked(conversationMessageItem);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
        }
    }

    /**
     * Second constructor, taking the item first and the adapter second; it builds the same
     * listener as the one above.
     */
    public MessageClickListener(ConversationMessageItem conversationMessageItem, MessagesAdapter conversationAdapter, int i) {
        this.position = i;
        this.item = conversationMessageItem;
        this.holder = conversationAdapter;
    }
}
