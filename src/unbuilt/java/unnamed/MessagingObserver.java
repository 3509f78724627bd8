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
        switch (this.kind) {
            case 0:
                ConversationMember conversationMember = (ConversationMember) obj;
                MessagingFragment messagingFragment = this.fragment;
                ViewBindingHolder viewBindingHolder = messagingFragment.binding;
                TextView nameText = (MaterialTextView) viewBindingHolder.nameText;
                User user = conversationMember.getUser();
                String firstName = user != null ? user.getFirstName() : null;
                User user1 = conversationMember.getUser();
                nameText.setText(firstName + " " + (user1 != null ? user1.getLastName() : null));
                StringBuilder profileText = new StringBuilder();
                User user2 = conversationMember.getUser();
                String level;
                String lowerLevel;
                if (user2 != null && (level = user2.getLevel()) != null) {
                    lowerLevel = level.toLowerCase(Locale.ROOT);
                } else {
                    lowerLevel = null;
                }
                String string = Intrinsics.areEqual(lowerLevel, "super hero") ? messagingFragment.getString(R.string.superhero) : messagingFragment.getString(R.string.hero2);
                User user3 = conversationMember.getUser();
                profileText.append((user3 != null ? Intrinsics.areEqual(user3.getHasOddDaySubscription(), Boolean.TRUE) : false)
                        ? TextJoiner.join(string, "/", messagingFragment.getString(R.string.aerobic)) : string);
                profileText.append("\n");
                String str2 = "";
                User user4 = conversationMember.getUser();
                String job = user4 != null ? user4.getJob() : null;
                if (!(job == null || job.length() == 0)) {
                    User user5 = conversationMember.getUser();
                    str2 = String.valueOf(user5 != null ? user5.getJob() : null);
                }
                User user6 = conversationMember.getUser();
                String city = user6 != null ? user6.getCity() : null;
                if (!(city == null || city.length() == 0)) {
                    if (str2.length() > 0) {
                        str2 = str2 + "/";
                    }
                    User user7 = conversationMember.getUser();
                    str2 = str2 + (user7 != null ? user7.getCity() : null);
                }
                User user8 = conversationMember.getUser();
                if ((user8 != null ? user8.getAge() : null) != null) {
                    if (str2.length() > 0) {
                        str2 = str2 + "/";
                    }
                    User user9 = conversationMember.getUser();
                    Integer age = user9 != null ? user9.getAge() : null;
                    String ageLabel = messagingFragment.getString(R.string.person_age);
                    str2 = str2 + age + " " + ageLabel;
                }
                profileText.append(str2);
                profileText.append("\n");
                User user10 = conversationMember.getUser();
                if (user10 != null) {
                    String characteristics = user10.getCharacteristics();
                    if (characteristics != null) {
                        profileText.append(messagingFragment.getString(R.string.character) + " " + characteristics);
                    }
                }
                ViewBindingHolder viewBindingHolder2 = messagingFragment.binding;
                ((MaterialTextView) viewBindingHolder2.profileText).setText(profileText);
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
                this.fragment.removeNewsDividers();
                return;
        }
    }
}
