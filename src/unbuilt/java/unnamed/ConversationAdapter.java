package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.AttachmentFile;
import live.bodygram.android.dao.entity.ConversationItem;
import live.bodygram.android.dao.entity.ConversationMember;
import live.bodygram.android.dao.entity.ConversationMessageItem;
import live.bodygram.android.dao.entity.SprintModel;
import live.bodygram.android.dao.entity.User;

/**
 * The same adapter serves three lists, chosen by the constructor argument: 0 for conversations, 1
 * for messages in a conversation, and any other value for sprint options. The items list is
 * expected to hold ConversationItem, ConversationMessageItem, or SprintModel respectively. The
 * items list must be assigned before the adapter is queried.
 */
public final class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int viewType;
    public int currentUserId;
    public ArrayList items;
    public BaseBottomNavFragment listener;

    public ConversationAdapter(int i) {
        this.viewType = i;
    }

    @Override
    public final int getItemCount() {
        // This throws if items has not been assigned yet.
        ArrayList<?> arrayList = this.items;
        return arrayList.size();
    }

    // applyPadding: moved to MessagesAdapter (the message list's only user).

    /**
     * Only the message list (viewType 1) has multiple row kinds. In that list, 3 is the unread
     * divider, 2 is an image attachment, 1 is an audio attachment, and 0 is everything else. That
     * includes attachments with no MIME type or some other MIME type. The prefix checks pass false
     * as the third argument.
     */
    @Override
    public int getItemViewType(int i) {
        int i2;
        switch (this.viewType) {
            // case 1: moved to live.bodygram.android.view.direct.messaging.MessagesAdapter.getItemViewType
            default:
                return super.getItemViewType(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder oVar, int i) {
        // The empty string is the fallback label text and also the image URL used when the
        // attachment has none.
        String str = "";
        switch (this.viewType) {
            case 0: {
                ConversationViewHolder conversationViewHolder = (ConversationViewHolder) oVar;
                ObjectHolder itemRef = new ObjectHolder();
                Object obj = this.items.get(i);
                itemRef.value = obj;
                ((MaterialTextView) conversationViewHolder.binding.lblTitle).setText(((ConversationItem) obj).getConversationTitle(this.currentUserId));
                TextView materialTextView2 = (MaterialTextView) conversationViewHolder.binding.lblDate;
                String updatedAt = ((ConversationItem) itemRef.value).getUpdatedAt();
                if (updatedAt != null) {
                    // Parse the update timestamp and show how long ago it was
                    DateFormatter dateFormatter = DateFormats.dateTimeFormatter;
                    // This makes sure the formatter keeps the offset found in the text rather than
                    // discarding it. The shared formatter is left untouched, and a modified one is
                    // built for this call when needed.
                    if (!dateFormatter.offsetParsed) {
                        dateFormatter = new DateFormatter(dateFormatter.printer, dateFormatter.parser, true, dateFormatter.chronology, null);
                    }
                    DateParser dateTimeParser = dateFormatter.parser;
                    if (dateTimeParser == null) {
                        MultiTypeHandler.unsupported("Parsing not supported");
                        return;
                    }
                    CalendarSystem chronology = dateFormatter.selectChronology(null);
                    ParseBucket parseBucket = new ParseBucket(chronology);
                    int parsedLength = dateTimeParser.parseInto(parseBucket, updatedAt, 0);
                    if (parsedLength < 0) {
                        // A negative result carries the failing position as its bitwise
                        // complement, so flipping every bit recovers it: -4 becomes 3, meaning
                        // parsing stopped at character 3 of the timestamp.
                        parsedLength ^= 0xffffffff;
                        Logger3.invalidArgument(ErrorMessages.parseError(parsedLength, updatedAt));
                        return;
                    }
                    // A non-negative result shorter than the input means only a prefix matched.
                    // For a 25-character timestamp, a return of 19 leaves trailing text, and that
                    // is treated as a parse error too. Both error paths return before the date
                    // label is set, so a bad timestamp leaves the label with whatever the recycled
                    // view last showed.
                    if (parsedLength < updatedAt.length()) {
                        Logger3.invalidArgument(ErrorMessages.parseError(parsedLength, updatedAt));
                        return;
                    }
                    long millis = parseBucket.computeMillis(updatedAt);
                    Integer num;
                    // A parsed numeric offset takes precedence over a parsed zone. The parsed zone
                    // is only applied when the formatter is not in offset-parsed mode or no offset
                    // was found.
                    if (dateFormatter.offsetParsed && (num = parseBucket.offset) != null) {
                        int intValue = num;
                        ZoneInfo zoneInfo = DateZone.UTC;
                        // A parsed offset must lie within one day minus one millisecond, in either
                        // direction. For example, +03:30 is 12,600,000 ms and passes, while
                        // anything at or beyond ±86,400,000 ms is rejected and ends the bind
                        // early.
                        if (intValue < -86399999 || intValue > 86399999) {
                            Logger3.invalidArgument(Texts.prefixed(intValue, "Millis out of range: "));
                            return;
                        }
                        String offsetId = DateZone.formatOffset(intValue);
                        // A zero offset maps to the shared UTC zone. Any other value gets a
                        // fixed-offset zone that uses the same millisecond value for both its
                        // standard and its wall offset.
                        chronology = chronology.withZone(intValue == 0 ? DateZone.UTC : new FixedOffsetTimeZone(intValue, intValue, offsetId, null));
                    } else {
                        DateZone dateTimeZone = parseBucket.zone;
                        if (dateTimeZone != null) {
                            chronology = chronology.withZone(dateTimeZone);
                        }
                    }
                    BaseInstant baseInstant = new DateTimeInstant(millis, chronology);
                    // If the formatter carries its own zone, the instant is re-expressed in that
                    // zone. A null zoned chronology falls back to the ISO calendar, and a new
                    // instant is built only when the chronology actually changes. The millisecond
                    // value stays the same either way.
                    DateZone dateTimeZone2 = dateFormatter.zone;
                    if (dateTimeZone2 != null) {
                        CalendarSystem zoned = baseInstant.chronology.withZone(dateTimeZone2);
                        AtomicReference zoneReference = TimeUtils.zoneReference;
                        if (zoned == null) {
                            zoned = IsoCalendar.getInstance();
                        }
                        if (zoned != baseInstant.chronology) {
                            baseInstant = new DateTimeInstant(baseInstant.millis, zoned);
                        }
                    }
                    long instantMillis = baseInstant.millis;
                    // The elapsed time is whole seconds between now and the update. If the
                    // timestamp is in the future, the value is negative and falls into the first
                    // branch.
                    long seconds = (new CurrentTimeClock().getTimeInMillis() - instantMillis) / 1000L;
                    if (seconds < 60L) {
                        str = seconds + " \u062b\u0627\u0646\u06cc\u0647 \u067e\u06cc\u0634";
                    } else if (seconds < 3600L) {
                        str = ((seconds / 60L) % 60L) + " \u062f\u0642\u06cc\u0642\u0647 \u067e\u06cc\u0634";
                    } else if (seconds < 86400L) {
                        str = ((seconds / 3600L) % 24L) + " \u0633\u0627\u0639\u062a \u067e\u06cc\u0634";
                    } else {
                        str = (seconds / 86400L) + " \u0631\u0648\u0632 \u067e\u06cc\u0634";
                    }
                }
                materialTextView2.setText(str);
                ConversationMember member = null;
                // Both this loop and the next one look for the current user's member entry. If no
                // member matches, the conversation counts as neither bookmarked nor unread.
                for (ConversationMember conversationMember : ((ConversationItem) itemRef.value).getMembers()) {
                    User user = conversationMember.getUser();
                    if (user != null && user.getUserId() == this.currentUserId) {
                        member = conversationMember;
                        break;
                    }
                }
                Boolean bookmarked;
                boolean z = member != null && (bookmarked = member.getBookmarked()) != null && bookmarked;
                ConversationMember conversationMember3 = null;
                Iterator<ConversationMember> it = ((ConversationItem) itemRef.value).getMembers().iterator();
                while (it.hasNext()) {
                    ConversationMember conversationMember2 = it.next();
                    User user2 = conversationMember2.getUser();
                    if (user2 != null && user2.getUserId() == this.currentUserId) {
                        conversationMember3 = conversationMember2;
                        break;
                    }
                }
                Boolean hasNewMessage;
                boolean unread = conversationMember3 != null && (hasNewMessage = conversationMember3.getHasNewMessage()) != null && hasNewMessage;
                // The bookmark icon wins over the unread icon. The icon is explicitly cleared
                // otherwise, so a recycled row does not keep a stale icon.
                if (z) {
                    ((AppCompatImageView) conversationViewHolder.binding.imgState).setImageResource(R.drawable.ic_baseline_bookmark_filled);
                } else if (unread) {
                    ((AppCompatImageView) conversationViewHolder.binding.imgState).setImageResource(R.drawable.ic_unread_conversation);
                } else {
                    ((AppCompatImageView) conversationViewHolder.binding.imgState).setImageDrawable(null);
                }
                // Bold is set and reset on every bind, because view holders are reused across
                // rows. The title takes the date label's typeface before its own style is applied.
                if (unread) {
                    AppCompatTextView materialTextView3 = (MaterialTextView) conversationViewHolder.binding.lblDate;
                    materialTextView3.setTypeface(materialTextView3.getTypeface(), 1);
                    ((MaterialTextView) conversationViewHolder.binding.lblTitle).setTypeface(((MaterialTextView) conversationViewHolder.binding.lblDate).getTypeface(), 1);
                } else {
                    AppCompatTextView materialTextView5 = (MaterialTextView) conversationViewHolder.binding.lblDate;
                    materialTextView5.setTypeface(materialTextView5.getTypeface(), 0);
                    ((MaterialTextView) conversationViewHolder.binding.lblTitle).setTypeface(((MaterialTextView) conversationViewHolder.binding.lblDate).getTypeface(), 0);
                }
                ((ConstraintLayout) conversationViewHolder.binding.root).setOnClickListener(new ReportClickHandler(0, this, itemRef));
                return;
            }
            // case 1: moved to live.bodygram.android.view.direct.messaging.MessagesAdapter.onBindViewHolder (the audio row too).
            default: {
                SprintHolder sprintHolder = (SprintHolder) oVar;
                ArrayList arrayList2 = this.items;
                SprintModel sprintModel2 = (SprintModel) arrayList2.get(i);
                MultiRoleHelper binding = sprintHolder.binding;
                MaterialCheckBox materialCheckBox = (MaterialCheckBox) binding.childView;
                ConstraintLayout constraintLayout15 = (ConstraintLayout) binding.rootView;
                MaterialCheckBox materialCheckBox2 = (MaterialCheckBox) binding.childView;
                // The listener is attached before the checked state is set, so the setChecked
                // calls below run it during binding.
                materialCheckBox.setOnCheckedChangeListener(new SprintCheckListener(this, sprintModel2));
                // Subscribed and pending sprints are locked as checked. Otherwise, the sprint is
                // checked only when its id equals currentUserId, which in this list holds the
                // selected sprint's id.
                if (sprintModel2.isSubscribed() || sprintModel2.isPendingSubscribed()) {
                    materialCheckBox2.setEnabled(false);
                    materialCheckBox2.setChecked(true);
                    materialCheckBox2.setBackground(constraintLayout15.getContext().getDrawable(R.drawable.selector_subscription_sprint_option_disabled_background));
                    // Only the disabled branch changes the text colour, so a recycled enabled row
                    // keeps whatever colour it last had.
                    materialCheckBox2.setTextColor(constraintLayout15.getContext().getColor(R.color.color_b4));
                } else {
                    if (sprintModel2.getId() == this.currentUserId) {
                        materialCheckBox2.setChecked(true);
                    } else {
                        materialCheckBox2.setChecked(false);
                    }
                    materialCheckBox2.setEnabled(true);
                    materialCheckBox2.setBackground(constraintLayout15.getContext().getDrawable(R.drawable.selector_subscription_sprint_enable_background));
                }
                materialCheckBox2.setText(constraintLayout15.getContext().getString(R.string.until_end_of_the_sprint_format, sprintModel2.getMonthName()));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int i2 = this.viewType;
        if (i2 != 0) {
            String str = "Missing required view with ID: ";
            if (i2 != 1) {
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate((int) R.layout.item_layout_subscription_sprint_item, viewGroup, false);
                MaterialCheckBox materialCheckBox = (MaterialCheckBox) ViewUtils.findChildViewById(R.id.chbSprintItem, inflate);
                if (materialCheckBox != null) {
                    return new SprintHolder(new MultiRoleHelper(14, (ConstraintLayout) inflate, materialCheckBox));
                }
                str = str + inflate.getResources().getResourceName(R.id.chbSprintItem);
                Logger3.missingView(str);
                return null;
            }
            // viewType 1: moved to live.bodygram.android.view.direct.messaging.MessagesAdapter.onCreateViewHolder (the audio row too).
        } else {
            View inflate7 = LayoutInflater.from(viewGroup.getContext()).inflate((int) R.layout.item_conversation, viewGroup, false);
            // This starts as lblDate because the only failure path that keeps it is a missing date
            // label. A missing lblTitle overwrites it, and a missing imgState is set in the else
            // branch.
            int missingId = R.id.lblDate;
            AppCompatImageView appCompatImageView5 = (AppCompatImageView) ViewUtils.findChildViewById(R.id.imgState, inflate7);
            if (appCompatImageView5 != null) {
                MaterialTextView materialTextView7 = (MaterialTextView) ViewUtils.findChildViewById(R.id.lblDate, inflate7);
                if (materialTextView7 != null) {
                    missingId = R.id.lblTitle;
                    MaterialTextView materialTextView8 = (MaterialTextView) ViewUtils.findChildViewById(R.id.lblTitle, inflate7);
                    if (materialTextView8 != null) {
                        return new ConversationViewHolder(new ViewModelProviderHelper((ConstraintLayout) inflate7, appCompatImageView5, materialTextView7, materialTextView8, false));
                    }
                }
            } else {
                missingId = R.id.imgState;
            }
            Logger3.missingView("Missing required view with ID: ".concat(inflate7.getResources().getResourceName(missingId)));
            return null;
        }
    }
}
