/*
 * Runnable that performs one messaging-fragment step chosen by the action code; codes other than 0
 * and 1 do nothing.
 */
package unnamed;

import android.content.Context;
import android.media.MediaRecorder;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.UUID;

import live.bodygram.android.view.direct.messaging.MessagingFragment;
import live.bodygram.android.view.direct.messaging.MessagingViewModel;

public final class MessagingTask implements Runnable {
    public final int action;
    public final MessagingFragment fragment;

    public MessagingTask(MessagingFragment messagingFragment, int i) {
        this.action = i;
        this.fragment = messagingFragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        String string = "";
        MessagingFragment messagingFragment = this.fragment;
        switch (i) {
            // Scrolls the message list to the last index, size minus 1, so with 5 messages it
            // targets position 4.
            case 0:
                ((RecyclerView) messagingFragment.binding.messageList).smoothScrollToPosition(messagingFragment.messages.size() - 1);
                return;
            case 1:
                int i2 = MessagingFragment.classMarker;
                // Builds an image message item through the view model, stores it as
                // selectedMessage, then starts sending that same item.
                messagingFragment.onSendStarted(messagingFragment.selectedMessage = MessagingViewModel.createMessageItem(messagingFragment.getViewModel(), null, "image", "", 9));
                return;
            // case 2: moved to MessagingFragment.startRecorder
            case 2:
                return;
            // default (case 3): moved to MessagingFragment.scrollToBottom
            default:
                return;
        }
    }
}
