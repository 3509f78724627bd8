package live.bodygram.android.view.direct.list;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.ConversationItem;
import live.bodygram.android.dao.entity.ConversationMember;
import live.bodygram.android.dao.entity.User;

import org.joda.time.Chronology;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeParser;
import org.joda.time.format.DateTimeParserBucket;
import org.joda.time.format.ISODateTimeFormat;
import org.joda.time.tz.FixedDateTimeZone;

/**
 * The admin's conversation rows (ConversationAdapter's list 0, moved here): the title, how long ago
 * the conversation changed, its bookmark or unread mark; a tap opens the conversation
 * (ReportClickHandler case 0, moved here). items holds ConversationItem, newest first.
 */
public final class ConversationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int currentUserId;
    public ArrayList items;
    public ConversationsListFragment listener;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty string is the fallback label text.
        String ageText = "";
        ConversationViewHolder conversationViewHolder = (ConversationViewHolder) holder;
        Ref.ObjectRef itemRef = new Ref.ObjectRef();
        Object item = this.items.get(position);
        itemRef.element = item;
        ((MaterialTextView) conversationViewHolder.binding.lblTitle).setText(((ConversationItem) item).getConversationTitle(this.currentUserId));
        TextView dateText = (MaterialTextView) conversationViewHolder.binding.lblDate;
        String updatedAt = ((ConversationItem) itemRef.element).getUpdatedAt();
        if (updatedAt != null) {
            // Parse the update timestamp and show how long ago it was
            DateTimeFormatter dateFormatter = ISODateTimeFormat.dateTimeParser();
            // This makes sure the formatter keeps the offset found in the text rather than
            // discarding it. The shared formatter is left untouched, and a modified one is
            // built for this call when needed.
            if (!dateFormatter.isOffsetParsed()) {
                dateFormatter = dateFormatter.withOffsetParsed();
            }
            DateTimeParser dateTimeParser = dateFormatter.getParser();
            if (dateTimeParser == null) {
                invalidArgument("Parsing not supported");
                return;
            }
            Chronology chronology = selectChronology(dateFormatter);
            DateTimeParserBucket parseBucket = new DateTimeParserBucket(0L, chronology, dateFormatter.getLocale(), dateFormatter.getPivotYear(), dateFormatter.getDefaultYear());
            int parsedLength = dateTimeParser.parseInto(parseBucket, updatedAt, 0);
            if (parsedLength < 0) {
                // A negative result carries the failing position as its bitwise
                // complement, so flipping every bit recovers it: -4 becomes 3, meaning
                // parsing stopped at character 3 of the timestamp.
                parsedLength ^= 0xffffffff;
                invalidArgument(parseError(parsedLength, updatedAt));
                return;
            }
            // A non-negative result shorter than the input means only a prefix matched.
            // For a 25-character timestamp, a return of 19 leaves trailing text, and that
            // is treated as a parse error too. Both error paths return before the date
            // label is set, so a bad timestamp leaves the label with whatever the recycled
            // view last showed.
            if (parsedLength < updatedAt.length()) {
                invalidArgument(parseError(parsedLength, updatedAt));
                return;
            }
            long millis = parseBucket.computeMillis(true, updatedAt);
            Integer num;
            // A parsed numeric offset takes precedence over a parsed zone. The parsed zone
            // is only applied when the formatter is not in offset-parsed mode or no offset
            // was found.
            if (dateFormatter.isOffsetParsed() && (num = parseBucket.getOffsetInteger()) != null) {
                int intValue = num;
                DateTimeZone zoneInfo = DateTimeZone.UTC;
                // A parsed offset must lie within one day minus one millisecond, in either
                // direction. For example, +03:30 is 12,600,000 ms and passes, while
                // anything at or beyond ±86,400,000 ms is rejected and ends the bind
                // early.
                if (intValue < -86399999 || intValue > 86399999) {
                    invalidArgument("Millis out of range: " + intValue);
                    return;
                }
                String offsetId = DateTimeZone.forOffsetMillis(intValue).getID();
                // A zero offset maps to the shared UTC zone. Any other value gets a
                // fixed-offset zone that uses the same millisecond value for both its
                // standard and its wall offset.
                chronology = chronology.withZone(intValue == 0 ? DateTimeZone.UTC : new FixedDateTimeZone(offsetId, null, intValue, intValue));
            } else {
                DateTimeZone parsedZone = parseBucket.getZone();
                if (parsedZone != null) {
                    chronology = chronology.withZone(parsedZone);
                }
            }
            DateTime baseInstant = new DateTime(millis, chronology);
            // If the formatter carries its own zone, the instant is re-expressed in that
            // zone. A null zoned chronology falls back to the ISO calendar, and a new
            // instant is built only when the chronology actually changes. The millisecond
            // value stays the same either way.
            DateTimeZone formatterZone = dateFormatter.getZone();
            if (formatterZone != null) {
                Chronology zoned = baseInstant.getChronology().withZone(formatterZone);
                if (zoned == null) {
                    zoned = ISOChronology.getInstance();
                }
                if (zoned != baseInstant.getChronology()) {
                    baseInstant = new DateTime(baseInstant.getMillis(), zoned);
                }
            }
            long instantMillis = baseInstant.getMillis();
            // The elapsed time is whole seconds between now and the update. If the
            // timestamp is in the future, the value is negative and falls into the first
            // branch.
            long seconds = (Calendar.getInstance().getTimeInMillis() - instantMillis) / 1000L;
            if (seconds < 60L) {
                ageText = seconds + " \u062b\u0627\u0646\u06cc\u0647 \u067e\u06cc\u0634";
            } else if (seconds < 3600L) {
                ageText = ((seconds / 60L) % 60L) + " \u062f\u0642\u06cc\u0642\u0647 \u067e\u06cc\u0634";
            } else if (seconds < 86400L) {
                ageText = ((seconds / 3600L) % 24L) + " \u0633\u0627\u0639\u062a \u067e\u06cc\u0634";
            } else {
                ageText = (seconds / 86400L) + " \u0631\u0648\u0632 \u067e\u06cc\u0634";
            }
        }
        dateText.setText(ageText);
        ConversationMember member = null;
        // Both this loop and the next one look for the current user's member entry. If no
        // member matches, the conversation counts as neither bookmarked nor unread.
        for (ConversationMember conversationMember : ((ConversationItem) itemRef.element).getMembers()) {
            User user = conversationMember.getUser();
            if (user != null && user.getUserId() == this.currentUserId) {
                member = conversationMember;
                break;
            }
        }
        Boolean bookmarked;
        boolean isBookmarked = member != null && (bookmarked = member.getBookmarked()) != null && bookmarked;
        ConversationMember ownMember = null;
        Iterator<ConversationMember> it = ((ConversationItem) itemRef.element).getMembers().iterator();
        while (it.hasNext()) {
            ConversationMember candidate = it.next();
            User candidateUser = candidate.getUser();
            if (candidateUser != null && candidateUser.getUserId() == this.currentUserId) {
                ownMember = candidate;
                break;
            }
        }
        Boolean hasNewMessage;
        boolean unread = ownMember != null && (hasNewMessage = ownMember.getHasNewMessage()) != null && hasNewMessage;
        // The bookmark icon wins over the unread icon. The icon is explicitly cleared
        // otherwise, so a recycled row does not keep a stale icon.
        if (isBookmarked) {
            ((AppCompatImageView) conversationViewHolder.binding.imgState).setImageResource(R.drawable.ic_baseline_bookmark_filled);
        } else if (unread) {
            ((AppCompatImageView) conversationViewHolder.binding.imgState).setImageResource(R.drawable.ic_unread_conversation);
        } else {
            ((AppCompatImageView) conversationViewHolder.binding.imgState).setImageDrawable(null);
        }
        // Bold is set and reset on every bind, because view holders are reused across
        // rows. The title takes the date label's typeface before its own style is applied.
        if (unread) {
            AppCompatTextView dateLabel = (MaterialTextView) conversationViewHolder.binding.lblDate;
            dateLabel.setTypeface(dateLabel.getTypeface(), Typeface.BOLD);
            ((MaterialTextView) conversationViewHolder.binding.lblTitle).setTypeface(((MaterialTextView) conversationViewHolder.binding.lblDate).getTypeface(), Typeface.BOLD);
        } else {
            AppCompatTextView dateLabel = (MaterialTextView) conversationViewHolder.binding.lblDate;
            dateLabel.setTypeface(dateLabel.getTypeface(), Typeface.NORMAL);
            ((MaterialTextView) conversationViewHolder.binding.lblTitle).setTypeface(((MaterialTextView) conversationViewHolder.binding.lblDate).getTypeface(), Typeface.NORMAL);
        }
        ((ConstraintLayout) conversationViewHolder.binding.root).setOnClickListener(view -> onConversationClick(itemRef));
        return;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate((int) R.layout.item_conversation, viewGroup, false);
            // This starts as lblDate because the only failure path that keeps it is a missing date
            // label. A missing lblTitle overwrites it, and a missing imgState is set in the else
            // branch.
            int missingId = R.id.lblDate;
            AppCompatImageView imgState = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.imgState);
            if (imgState != null) {
                MaterialTextView lblDate = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.lblDate);
                if (lblDate != null) {
                    missingId = R.id.lblTitle;
                    MaterialTextView lblTitle = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.lblTitle);
                    if (lblTitle != null) {
                        return new ConversationViewHolder(new ConversationBinding((ConstraintLayout) view, imgState, lblDate, lblTitle));
                    }
                }
            } else {
                missingId = R.id.imgState;
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /** The conversation's chat, with its id as the chat's argument. */
    public void onConversationClick(Ref.ObjectRef clickPayload) {
        ConversationsListFragment listener = this.listener;
        // A missing listener is reported as an uninitialized property rather than a plain
        // null pointer; the throw after it is never reached.
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listener");
            throw null;
        }
        ConversationItem conversation = (ConversationItem) clickPayload.element;
        Bundle bundle = new Bundle();
        bundle.putInt("CONVERSATION_ID", conversation.getId());
        NavController navController = NavHostFragment.findNavController(listener);
        navController.navigate(R.id.action_conversationsListFragment_to_conversationFragment, bundle);
        return;
    }

    /**
     * The formatter's chronology, as joda's parse takes it: the formatter's own or ISO in the
     * default zone, in the formatter's zone when it has one.
     */
    private static Chronology selectChronology(DateTimeFormatter formatter) {
        Chronology chronology = DateTimeUtils.getChronology(formatter.getChronology());
        return formatter.getZone() != null ? chronology.withZone(formatter.getZone()) : chronology;
    }

    /** Where the update time could not be read: the text and the place where reading stopped. */
    private static String parseError(int position, String text) {
        return "Invalid format: \"" + text + "\" at " + position;
    }

    /** A time that cannot be read is logged, and its row keeps the date label it had. */
    private static void invalidArgument(String message) {
        Log.w("ConversationsAdapter", message);
    }

    /** A conversation row of item_conversation. */
    public static final class ConversationViewHolder extends RecyclerView.ViewHolder {
        public final ConversationBinding binding;

        public ConversationViewHolder(ConversationBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    /** View binding of item_conversation. */
    public static final class ConversationBinding {
        public final ConstraintLayout root;
        public final AppCompatImageView imgState;
        public final MaterialTextView lblDate;
        public final MaterialTextView lblTitle;

        public ConversationBinding(ConstraintLayout root, AppCompatImageView imgState, MaterialTextView lblDate, MaterialTextView lblTitle) {
            this.root = root;
            this.imgState = imgState;
            this.lblDate = lblDate;
            this.lblTitle = lblTitle;
        }
    }
}
