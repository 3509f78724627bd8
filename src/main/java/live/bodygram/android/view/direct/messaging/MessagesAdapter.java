package live.bodygram.android.view.direct.messaging;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.util.Preconditions;
import com.google.android.material.textview.MaterialTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.AttachmentFile;
import live.bodygram.android.dao.entity.ConversationMessageItem;
import live.bodygram.android.dao.entity.User;
import live.bodygram.android.dao.entity.enums.AudioFileState;
import live.bodygram.android.view.base.controls.waveform.AudioWaveBar;

import unnamed.AudioBinding;
import unnamed.LinkSpan;
import unnamed.MessageBinding;
import unnamed.MessageClickListener;
import unnamed.MessageLongClickListener;

/**
 * The conversation's message rows (ConversationAdapter's list 1, moved here): text, image, voice
 * and the unread divider. items holds ConversationMessageItem in the order shown, oldest first, and
 * listener is the chat screen that the rows' clicks go to.
 */
public final class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int currentUserId;
    public ArrayList items;
    public MessagingFragment listener;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Horizontal padding is always padding_16. Only the top and bottom dimension resources vary,
     * and they are passed as resource ids, not pixel values.
     */
    public static void applyPadding(ConstraintLayout layout, int topDimenId, int bottomDimenId) {
        Context context = layout.getContext();
        layout.setPadding((int) context.getResources().getDimension(R.dimen.padding_16), (int) context.getResources().getDimension(topDimenId), (int) context.getResources().getDimension(R.dimen.padding_16), (int) context.getResources().getDimension(bottomDimenId));
    }

    /**
     * 3 is the unread divider, 2 is an image attachment, 1 is an audio attachment, and 0 is
     * everything else, including attachments with no MIME type or some other MIME type.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (((ConversationMessageItem) this.items.get(position)).isNewsMessageDivider()) {
            viewType = 3;
        } else {
            if (((ConversationMessageItem) this.items.get(position)).getAttachment() != null) {
                AttachmentFile attachment = ((ConversationMessageItem) this.items.get(position)).getAttachment();
                if (attachment != null) {
                    String mimeType = attachment.getMimeType();
                    if (mimeType != null) {
                        if (kotlin.text.StringsKt.startsWith(mimeType, "image", false)) {
                            return 2;
                        }
                        if (kotlin.text.StringsKt.startsWith(mimeType, "audio", false)) {
                            return 1;
                        }
                    }
                }
            }
            viewType = 0;
        }
        return viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty string is the image URL used when the attachment has none.
        String str = "";
        // The row kind is recomputed here, and it must agree with the holder built in
        // onCreateViewHolder for the same position.
        int itemViewType = getItemViewType(position);
        if (itemViewType != 0) {
            if (itemViewType != 1) {
                if (itemViewType != 2) {
                    // The divider holder needs no data binding here.
                    if (itemViewType == 3) {
                        UnreadDividerHolder unreadDividerHolder = (UnreadDividerHolder) holder;
                        ConversationMessageItem dividerItem = (ConversationMessageItem) items.get(position);
                    }
                } else {
                    ImageMessageHolder imageMessageHolder = (ImageMessageHolder) holder;
                    MessageBinding imageBinding = imageMessageHolder.binding;
                    ConversationMessageItem imageItem = (ConversationMessageItem) items.get(position);
                    if (imageItem.isMessageSending()) {
                        ((ProgressBar) imageBinding.progressView).setVisibility(View.VISIBLE);
                    } else {
                        ((ProgressBar) imageBinding.progressView).setVisibility(View.GONE);
                    }
                    // Messages from the current user are laid out with direction 1, which
                    // mirrors the bubble to the other side. Other users' messages use
                    // direction 0.
                    if (imageItem.getUser().getUserId() == currentUserId) {
                        ((ConstraintLayout) imageBinding.secondChild).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    } else {
                        ((ConstraintLayout) imageBinding.secondChild).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    }
                    TextView dateView = (MaterialTextView) imageBinding.thirdChild;
                    View errorView = (AppCompatImageView) imageBinding.errorView;
                    RoundedImageView imageView = (RoundedImageView) imageBinding.firstChild;
                    dateView.setText(formatTimeOnly(imageItem.getCreatedAt()));
                    Context context = imageMessageHolder.itemView.getContext();
                    // Glide cannot start a load for a view whose context is unavailable,
                    // so this check stops the bind with that message first.
                    Preconditions.checkNotNull(context,
                            "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                    RequestManager requestManager = Glide.get(context).getRequestManagerRetriever().get(context);
                    AttachmentFile attachment = imageItem.getAttachment();
                    if (attachment != null) {
                        String url = attachment.getUrl();
                        if (url != null) {
                            str = url;
                        }
                    }
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) requestManager.load(str).centerCrop()).dontAnimate()).placeholder(R.drawable.ic_placeholder))
                            .error(R.drawable.ic_placeholder)).into(imageView);
                    if (imageItem.isSendMessageFailed()) {
                        errorView.setVisibility(View.VISIBLE);
                    } else {
                        errorView.setVisibility(View.GONE);
                    }
                    // The trailing integers select which action the shared listener
                    // classes perform. Each control in each row kind uses a distinct code.
                    errorView.setOnClickListener(new MessageClickListener(this, imageItem, 4));
                    imageView.setOnLongClickListener(new MessageLongClickListener(imageItem, this, 2));
                    imageView.setOnClickListener(new MessageClickListener(imageItem, this, 5));
                }
            } else {
                AudioBinding audioBinding = ((AudioMessageHolder) holder).binding;
                ConversationMessageItem audioItem = (ConversationMessageItem) items.get(position);
                View durationView = (MaterialTextView) audioBinding.lblDuration;
                AppCompatImageView playView = (AppCompatImageView) audioBinding.imgPlay;
                View rootView = (ConstraintLayout) audioBinding.root;
                View errorView = (AppCompatImageView) audioBinding.imgError;
                View progressView = (ProgressBar) audioBinding.progressSending;
                View audioLayout = (ConstraintLayout) audioBinding.layoutAudio;
                AudioWaveBar waveBar = (AudioWaveBar) audioBinding.waveBar;
                durationView.setVisibility(View.VISIBLE);
                TextView durationLabel = (MaterialTextView) audioBinding.lblDuration;
                AttachmentFile attachment = audioItem.getAttachment();
                String durationText;
                // Live playback time is shown while it exists. Otherwise the label falls
                // back to the formatted total duration, or to null when neither is known.
                if (attachment == null || (durationText = attachment.getAudioProgressTime()) == null) {
                    AttachmentFile attachment2 = audioItem.getAttachment();
                    if (attachment2 != null) {
                        Integer duration = attachment2.getDuration();
                        if (duration != null) {
                            durationText = formatDuration(duration);
                        } else {
                            durationText = null;
                        }
                    } else {
                        durationText = null;
                    }
                }
                durationLabel.setText(durationText);
                AttachmentFile attachment3 = audioItem.getAttachment();
                // During playback only the progress is updated. The sample, layout
                // direction, bubble background and date are set only when no progress
                // value exists. While progress is present they keep whatever this view was
                // last bound with.
                if ((attachment3 != null ? attachment3.getAudioProgress() : null) != null) {
                    AttachmentFile attachment9 = audioItem.getAttachment();
                    Float audioProgress;
                    float progress;
                    if (attachment9 != null && (audioProgress = attachment9.getAudioProgress()) != null) {
                        progress = audioProgress;
                    } else {
                        progress = 0.0f;
                    }
                    waveBar.setProgress(progress);
                } else {
                    AttachmentFile attachment4 = audioItem.getAttachment();
                    if ((attachment4 != null ? attachment4.getAmplitudes() : null) == null) {
                        AttachmentFile attachment5 = audioItem.getAttachment();
                        // The generated amplitudes are stored on the attachment, so the
                        // same waveform is reused on later binds. A fresh one is not drawn
                        // each time.
                        if (attachment5 != null) {
                            // Placeholder waveform until real amplitudes are known
                            Random random = new Random();
                            int[] amplitudes = new int[100];
                            for (int index = 0; index < 100; index++) {
                                amplitudes[index] = (random.nextInt() * 8) + 1;
                            }
                            attachment5.setAmplitudes(amplitudes);
                        }
                    }
                    AttachmentFile attachment6 = audioItem.getAttachment();
                    waveBar.setSample(attachment6 != null ? attachment6.getAmplitudes() : null);
                    AttachmentFile attachment7 = audioItem.getAttachment();
                    Float audioProgress;
                    float progress;
                    if (attachment7 != null && (audioProgress = attachment7.getAudioProgress()) != null) {
                        progress = audioProgress;
                    } else {
                        progress = 0.0f;
                    }
                    waveBar.setProgress(progress);
                    int userId = audioItem.getUser().getUserId();
                    View rootContainer = (ConstraintLayout) audioBinding.rootContainer;
                    if (userId == currentUserId) {
                        rootContainer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        audioLayout.setBackgroundResource(R.drawable.bg_message_sent);
                        waveBar.setWaveBackgroundColor(rootView.getContext().getColor(R.color.color_84));
                    } else {
                        rootContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        audioLayout.setBackgroundResource(R.drawable.bg_message_receive);
                        waveBar.setWaveBackgroundColor(rootView.getContext().getColor(R.color.color_84));
                    }
                    ((MaterialTextView) audioBinding.lblDate).setText(formatTimeOnly(audioItem.getCreatedAt()));
                }
                // Reset to the idle look first, then let the file state override it, so a
                // recycled row never keeps another message's spinner or error icon.
                playView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                AttachmentFile attachment10 = audioItem.getAttachment();
                AudioFileState audioFileState;
                if (attachment10 != null) {
                    audioFileState = attachment10.getAudioFileState();
                } else {
                    audioFileState = null;
                }
                // A missing state maps to -1 and takes the default play icon. States 1 and
                // 4 show the spinner in place of the play button, and state 3 shows the
                // error icon. State 5 shows pause, and the remaining states show play.
                switch (audioFileState == null ? -1 : AudioStateMappings.$EnumSwitchMapping$0[audioFileState.ordinal()]) {
                    case 1:
                        progressView.setVisibility(View.VISIBLE);
                        // INVISIBLE (4) rather than GONE, so the play button keeps its
                        // space and the bubble does not shift.
                        playView.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        playView.setImageDrawable(playView.getContext().getDrawable(R.drawable.ic_baseline_play_arrow));
                        break;
                    case 3:
                        errorView.setVisibility(View.VISIBLE);
                        playView.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        playView.setVisibility(View.INVISIBLE);
                        progressView.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        playView.setImageDrawable(playView.getContext().getDrawable(R.drawable.ic_baseline_pause_24));
                        break;
                    case 6:
                        playView.setImageDrawable(playView.getContext().getDrawable(R.drawable.ic_baseline_play_arrow));
                        break;
                    default:
                        playView.setImageDrawable(playView.getContext().getDrawable(R.drawable.ic_baseline_play_arrow));
                        break;
                }
                errorView.setOnClickListener(new MessageClickListener(this, audioItem, 2));
                audioLayout.setOnLongClickListener(new MessageLongClickListener(audioItem, this, 1));
                waveBar.setOnProgressChanged(progress -> this.listener.onVoiceSeek(progress));
                playView.setOnClickListener(new MessageClickListener(audioItem, this, 3));
            }
        } else {
            MessageBinding messageBinding = ((TextMessageHolder) holder).binding;
            ConversationMessageItem textItem = (ConversationMessageItem) items.get(position);
            View dateView = (MaterialTextView) messageBinding.secondChild;
            View errorView = (AppCompatImageView) messageBinding.errorView;
            View rootView = (ConstraintLayout) messageBinding.root;
            MaterialTextView dateText = (MaterialTextView) messageBinding.secondChild;
            ConstraintLayout container = (ConstraintLayout) messageBinding.firstChild;
            MaterialTextView messageView = (MaterialTextView) messageBinding.thirdChild;
            // The date is made visible again first, because the grouping rules below may
            // hide it, and the view can be recycled.
            dateView.setVisibility(View.VISIBLE);
            // The neighbours at nextPosition and previousPosition decide the grouping. At either end
            // of the list, the missing neighbour is caught as out of range and treated as
            // null.
            int nextPosition = position + 1;
            int previousPosition = position - 1;
            // Group consecutive messages of the same sender by adjusting the padding
            try {
                ConversationMessageItem next;
                try {
                    next = (ConversationMessageItem) items.get(nextPosition);
                } catch (IndexOutOfBoundsException unused) {
                    Log.v("padding", "next IndexOutOfBoundsException");
                    next = null;
                }
                ConversationMessageItem previous;
                try {
                    previous = (ConversationMessageItem) items.get(previousPosition);
                } catch (IndexOutOfBoundsException unused) {
                    Log.v("padding", "perv IndexOutOfBoundsException");
                    previous = null;
                }
                User user3;
                User user2;
                // A row opens a group when the next row has the same sender and the
                // previous one does not. It gets a large top margin and a small bottom
                // margin. Its time is hidden when the next row is text sent within the
                // same time as this one.
                if (next != null && (user3 = next.getUser()) != null
                        && textItem.getUser().getUserId() == user3.getUserId() && (previous == null
                        || (user2 = previous.getUser()) == null
                        || textItem.getUser().getUserId() != user2.getUserId())) {
                    Log.v("padding", "first message");
                    applyPadding(container, R.dimen.padding_8, R.dimen.padding_2);
                    if (next.getAttachment() == null && withinOneMinute(textItem.getCreatedAt(), next.getCreatedAt())) {
                        dateText.setVisibility(View.GONE);
                    }
                } else {
                    User user;
                    User user6;
                    // Same sender on both sides gives a middle row, with small padding on
                    // both sides and the same rule for hiding the time.
                    if (next != null && (user = next.getUser()) != null
                            && textItem.getUser().getUserId() == user.getUserId() && previous != null
                            && (user6 = previous.getUser()) != null
                            && textItem.getUser().getUserId() == user6.getUserId()) {
                        Log.v("padding", "middle message");
                        applyPadding(container, R.dimen.padding_2, R.dimen.padding_2);
                        if (next.getAttachment() == null
                                && withinOneMinute(textItem.getCreatedAt(), next.getCreatedAt())) {
                            dateText.setVisibility(View.GONE);
                        }
                    } else {
                        User user4;
                        User user5;
                        // Same sender only on the previous row gives the closing row,
                        // which gets a large bottom margin and always keeps its time.
                        if ((next == null || (user4 = next.getUser()) == null
                                || textItem.getUser().getUserId() != user4.getUserId()) && previous != null
                                && (user5 = previous.getUser()) != null
                                && textItem.getUser().getUserId() == user5.getUserId()) {
                            Log.v("padding", "last message");
                            applyPadding(container, R.dimen.padding_2, R.dimen.padding_8);
                        } else {
                            // This covers a message with no same-sender neighbour on
                            // either side.
                            Log.v("padding", "default");
                            applyPadding(container, R.dimen.padding_8, R.dimen.padding_8);
                        }
                    }
                }
            } catch (Exception e) {
                Log.v("padding", "default-catch");
                applyPadding(container, R.dimen.padding_8, R.dimen.padding_8);
                e.printStackTrace();
            }
            boolean messageSending = textItem.isMessageSending();
            View progressView = (ProgressBar) messageBinding.progressView;
            if (messageSending) {
                progressView.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.GONE);
            }
            if (textItem.getUser().getUserId() == currentUserId) {
                container.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                int color = rootView.getContext().getColor(R.color.black);
                messageView.setBackgroundResource(R.drawable.bg_message_sent);
                messageView.setTextColor(color);
            } else {
                container.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                int color = rootView.getContext().getColor(R.color.color_58);
                messageView.setBackgroundResource(R.drawable.bg_message_receive);
                messageView.setTextColor(color);
            }
            SpannableString spannableString = new SpannableString(textItem.getText());
            Matcher matcher = Patterns.WEB_URL.matcher(textItem.getText());
            // Every web URL in the text becomes a clickable span. Flag 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not extend the
            // link. LinkMovementMethod is required for these spans to receive taps.
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new LinkSpan(textItem, start, end, this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            messageView.setText(spannableString);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            dateText.setText(formatTimeOnly(textItem.getCreatedAt()));
            if (textItem.isSendMessageFailed()) {
                errorView.setVisibility(View.VISIBLE);
            } else {
                errorView.setVisibility(View.GONE);
            }
            errorView.setOnClickListener(new MessageClickListener(this, textItem, 0));
            messageView.setOnLongClickListener(new MessageLongClickListener(textItem, this, 0));
            messageView.setOnClickListener(new MessageClickListener(textItem, this, 1));
        }
        return;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        String str = "Missing required view with ID: ";
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate((int) R.layout.item_conversation_message, viewGroup, false);
            int missingId = R.id.imgError;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.imgError);
            // The tracked id is advanced before each lookup, so the error names the first
            // child that is absent.
            if (appCompatImageView != null) {
                missingId = R.id.layoutContainer;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layoutContainer);
                if (constraintLayout != null) {
                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                    missingId = R.id.lblDate;
                    MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.lblDate);
                    if (materialTextView != null) {
                        missingId = R.id.lblMessage;
                        MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.lblMessage);
                        if (materialTextView2 != null) {
                            missingId = R.id.progressSending;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressSending);
                            if (progressBar != null) {
                                MessageBinding messageBinding = new MessageBinding(rootLayout, appCompatImageView, rootLayout, materialTextView, materialTextView2, progressBar);
                                return new TextMessageHolder(messageBinding);
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        } else if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate((int) R.layout.item_conversation_audio, viewGroup, false);
            int missingId = R.id.imgError;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.imgError);
            if (appCompatImageView2 != null) {
                missingId = R.id.imgPlay;
                AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.imgPlay);
                if (appCompatImageView3 != null) {
                    missingId = R.id.layoutAudio;
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layoutAudio);
                    if (constraintLayout2 != null) {
                        ConstraintLayout constraintLayout3 = (ConstraintLayout) view;
                        missingId = R.id.lblDate;
                        MaterialTextView materialTextView3 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.lblDate);
                        if (materialTextView3 != null) {
                            missingId = R.id.lblDuration;
                            MaterialTextView materialTextView4 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.lblDuration);
                            if (materialTextView4 != null) {
                                missingId = R.id.progressSending;
                                ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressSending);
                                if (progressBar2 != null) {
                                    missingId = R.id.waveBar;
                                    AudioWaveBar audioWaveBar = (AudioWaveBar) ViewBindings.findChildViewById(view, R.id.waveBar);
                                    if (audioWaveBar != null) {
                                        AudioBinding audioBinding = new AudioBinding(constraintLayout3, appCompatImageView2, appCompatImageView3, constraintLayout2, constraintLayout3, materialTextView3, materialTextView4, progressBar2, audioWaveBar);
                                        return new AudioMessageHolder(audioBinding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        } else if (viewType == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate((int) R.layout.item_conversation_image, viewGroup, false);
            int missingId = R.id.imgError;
            AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.imgError);
            if (appCompatImageView4 != null) {
                missingId = R.id.imgImage;
                RoundedImageView roundedImageView = (RoundedImageView) ViewBindings.findChildViewById(view, R.id.imgImage);
                if (roundedImageView != null) {
                    ConstraintLayout constraintLayout4 = (ConstraintLayout) view;
                    missingId = R.id.lblDate;
                    MaterialTextView materialTextView5 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.lblDate);
                    if (materialTextView5 != null) {
                        missingId = R.id.progressSending;
                        ProgressBar progressBar3 = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressSending);
                        if (progressBar3 != null) {
                            MessageBinding messageBinding2 = new MessageBinding(constraintLayout4, appCompatImageView4, roundedImageView, constraintLayout4, materialTextView5, progressBar3);
                            return new ImageMessageHolder(messageBinding2);
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        } else if (viewType != 3) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate((int) R.layout.item_conversation_empty, viewGroup, false);
            if (view != null) {
                return new EmptyHolder((ConstraintLayout) view);
            }
            throw new NullPointerException("rootView");
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate((int) R.layout.item_conversation_unread, viewGroup, false);
            MaterialTextView materialTextView6 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.lblUnreadTitle);
            if (materialTextView6 != null) {
                return new UnreadDividerHolder((ConstraintLayout) view);
            }
            str = str + view.getResources().getResourceName(R.id.lblUnreadTitle);
            throw new NullPointerException(str);
        }
    }

    /**
     * The input needs at least yyyy-MM-dd'T'HH:mm; only hours and minutes are kept. Stands in
     * DateUtils.formatTimeOnly (moved here).
     */
    public static final String formatTimeOnly(String dateTime) {
        try {
            if (dateTime != null && dateTime.length() != 0) {
                Locale locale = Locale.ENGLISH;
                Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", locale).parse(dateTime);
                String format = new SimpleDateFormat("HH:mm", locale).format(date);
                return format;
            }
            return "";
        } catch (ParseException thrown) {
            throw new IllegalArgumentException(thrown);
        }
    }

    /**
     * Minutes wrap at 60 and hours are dropped: 3725000 ms is 1 h 2 min 5 s and formats as
     * "02:05". Negative input gives negative fields. Stands in DateUtils.formatDuration (moved here).
     */
    public static final String formatDuration(int millis) {
        Object[] secondsArgs = new Object[1];
        Object[] minutesArgs = new Object[1];
        long total = millis;
        int seconds = (int) (total / 1000L) % 60;
        minutesArgs[0] = (int) (total / 60000L % 60L);
        String minutes = String.format("%02d", Arrays.copyOf(minutesArgs, 1));
        secondsArgs[0] = seconds;
        return minutes + ":" + String.format("%02d", Arrays.copyOf(secondsArgs, 1));
    }

    /** Stands in DateUtils.withinOneMinute (moved here). */
    public static final boolean withinOneMinute(String date, String nextDate) throws ParseException {
        if (date != null && nextDate != null) {
            // The offset is read as the server writes it (+00:00). The default locale is used. A
            // null argument returns false, while a parse failure throws ParseException.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
            Date parse = format.parse(date);
            Date parse2 = format.parse(nextDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(parse2);
            // Integer division truncates the gap to whole minutes. A 119 s gap gives 1 and returns
            // true; 120 s gives 2 and returns false. A negative gap, where nextDate is earlier than
            // date, always returns true.
            if ((calendar2.getTimeInMillis() - calendar.getTimeInMillis()) / 60000L <= 1L) {
                return true;
            }
        }
        return false;
    }

    /** A text row. */
    public static final class TextMessageHolder extends RecyclerView.ViewHolder {
        public final MessageBinding binding;

        public TextMessageHolder(MessageBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    /** An image row. */
    public static final class ImageMessageHolder extends RecyclerView.ViewHolder {
        public final MessageBinding binding;

        public ImageMessageHolder(MessageBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    /** A voice row. */
    public static final class AudioMessageHolder extends RecyclerView.ViewHolder {
        public final AudioBinding binding;

        public AudioMessageHolder(AudioBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    /**
     * The voice row's switch labels for AudioFileState's constants, which are declared in the
     * order of the labels (1 to 6), as the compiler's when-mapping gives them.
     */
    static final class AudioStateMappings {
        static final int[] $EnumSwitchMapping$0 = new int[AudioFileState.values().length];

        static {
            for (AudioFileState state : AudioFileState.values()) {
                $EnumSwitchMapping$0[state.ordinal()] = state.ordinal() + 1;
            }
        }
    }

    /** The row of a kind that this list does not show. */
    public static final class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(ConstraintLayout root) {
            super(root);
        }
    }

    /** The "new messages" divider. */
    public static final class UnreadDividerHolder extends RecyclerView.ViewHolder {
        public UnreadDividerHolder(ConstraintLayout root) {
            super(root);
        }
    }
}
