/*
 * Handles change callbacks for a MessagingFragment and chooses the action by the kind fixed at
 * construction. Kinds 0 to 3 return at once, and any other kind removes the fragment's news
 * dividers.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.ConversationMember;
import live.bodygram.android.dao.entity.ConversationMessageItem;
import live.bodygram.android.dao.entity.User;
import live.bodygram.android.view.direct.messaging.MessagingFragment;

public final class MessagingObserver implements LayoutParams {
    public final int kind;
    public final MessagingFragment fragment;

    public MessagingObserver(MessagingFragment messagingFragment, int i) {
        this.kind = i;
        this.fragment = messagingFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // No branch reads the changed value; only kind decides what happens.
        switch (this.kind) {
            // case 0: moved to MessagingFragment.onMemberLoaded (fed by MessagingViewModel.memberData)
            case 0:
                return;
            // case 1: moved to MessagingFragment.onNewerMessagesLoaded
            case 1:
                return;
            // case 2: moved to MessagingFragment.onMessagesLoaded
            case 2:
                return;
            // case 3: moved to MessagingFragment.onBookmarkChanged
            case 3:
                return;
            default:
                int i4 = MessagingFragment.DEFAULT_ID;
                // This default branch covers every kind outside 0 to 3, negative kinds included.
                this.fragment.removeNewsDividers();
                return;
        }
    }
}
