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
import live.bodygram.android.dao.entity.enums.AudioFileState;
import live.bodygram.android.view.base.controls.waveform.AudioWaveBar;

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
                // case 0: moved to live.bodygram.android.view.direct.list.ConversationsAdapter.onBindViewHolder
            }
            case 1: {
            case 1: {
                // case 1: moved to live.bodygram.android.view.direct.messaging.MessagesAdapter.onBindViewHolder,
                // all but the audio row, which waits here for AudioWaveBar.
                ArrayList arrayList = this.items;
                int i8 = this.currentUserId;
                String str = "";
                        AudioBinding audioBinding = ((AudioMessageHolder) oVar).binding;
                        ConversationMessageItem conversationMessageItem = (ConversationMessageItem) arrayList.get(i);
                        View durationView = (MaterialTextView) audioBinding.lblDuration;
                        AppCompatImageView playView = (AppCompatImageView) audioBinding.imgPlay;
                        View rootView = (ConstraintLayout) audioBinding.root;
                        View errorView = (AppCompatImageView) audioBinding.imgError;
                        View progressView = (ProgressBar) audioBinding.progressSending;
                        View audioLayout = (ConstraintLayout) audioBinding.layoutAudio;
                        AudioWaveBar waveBar = (AudioWaveBar) audioBinding.waveBar;
                        durationView.setVisibility(0);
                        TextView materialTextView8 = (MaterialTextView) audioBinding.lblDuration;
                        AttachmentFile attachment = conversationMessageItem.getAttachment();
                        String str2;
                        // Live playback time is shown while it exists. Otherwise the label falls
                        // back to the formatted total duration, or to null when neither is known.
                        if (attachment == null || (str2 = attachment.getAudioProgressTime()) == null) {
                            AttachmentFile attachment2 = conversationMessageItem.getAttachment();
                            if (attachment2 != null) {
                                Integer duration = attachment2.getDuration();
                                if (duration != null) {
                                    str2 = DateUtils.formatDuration(duration);
                                } else {
                                    str2 = null;
                                }
                            } else {
                                str2 = null;
                            }
                        }
                        materialTextView8.setText(str2);
                        AttachmentFile attachment3 = conversationMessageItem.getAttachment();
                        // During playback only the progress is updated. The sample, layout
                        // direction, bubble background and date are set only when no progress
                        // value exists. While progress is present they keep whatever this view was
                        // last bound with.
                        if ((attachment3 != null ? attachment3.getAudioProgress() : null) != null) {
                            AttachmentFile attachment9 = conversationMessageItem.getAttachment();
                            Float audioProgress;
                            float f2;
                            if (attachment9 != null && (audioProgress = attachment9.getAudioProgress()) != null) {
                                f2 = audioProgress;
                            } else {
                                f2 = 0.0f;
                            }
                            waveBar.setProgress(f2);
                        } else {
                            AttachmentFile attachment4 = conversationMessageItem.getAttachment();
                            if ((attachment4 != null ? attachment4.getAmplitudes() : null) == null) {
                                AttachmentFile attachment5 = conversationMessageItem.getAttachment();
                                // The generated amplitudes are stored on the attachment, so the
                                // same waveform is reused on later binds. A fresh one is not drawn
                                // each time.
                                if (attachment5 != null) {
                                    // Placeholder waveform until real amplitudes are known
                                    Random random = new Random();
                                    int[] iArr = new int[100];
                                    for (int i9 = 0; i9 < 100; i9++) {
                                        iArr[i9] = (random.nextInt() * 8) + 1;
                                    }
                                    attachment5.setAmplitudes(iArr);
                                }
                            }
                            AttachmentFile attachment6 = conversationMessageItem.getAttachment();
                            waveBar.setSample(attachment6 != null ? attachment6.getAmplitudes() : null);
                            AttachmentFile attachment7 = conversationMessageItem.getAttachment();
                            Float audioProgress;
                            float f;
                            if (attachment7 != null && (audioProgress = attachment7.getAudioProgress()) != null) {
                                f = audioProgress;
                            } else {
                                f = 0.0f;
                            }
                            waveBar.setProgress(f);
                            int userId = conversationMessageItem.getUser().getUserId();
                            View rootContainer = (ConstraintLayout) audioBinding.rootContainer;
                            if (userId == i8) {
                                rootContainer.setLayoutDirection(1);
                                audioLayout.setBackgroundResource(R.drawable.bg_message_sent);
                                waveBar.setWaveBackgroundColor(rootView.getContext().getColor(R.color.color_84));
                            } else {
                                rootContainer.setLayoutDirection(0);
                                audioLayout.setBackgroundResource(R.drawable.bg_message_receive);
                                waveBar.setWaveBackgroundColor(rootView.getContext().getColor(R.color.color_84));
                            }
                            ((MaterialTextView) audioBinding.lblDate).setText(DateUtils.formatTime(conversationMessageItem.getCreatedAt()));
                        }
                        // Reset to the idle look first, then let the file state override it, so a
                        // recycled row never keeps another message's spinner or error icon.
                        playView.setVisibility(0);
                        progressView.setVisibility(8);
                        errorView.setVisibility(8);
                        AttachmentFile attachment10 = conversationMessageItem.getAttachment();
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
                                progressView.setVisibility(0);
                                // INVISIBLE (4) rather than GONE, so the play button keeps its
                                // space and the bubble does not shift.
                                playView.setVisibility(4);
                                break;
                            case 2:
                                playView.setImageDrawable(playView.getContext().getDrawable(R.drawable.ic_baseline_play_arrow));
                                break;
                            case 3:
                                errorView.setVisibility(0);
                                playView.setVisibility(4);
                                break;
                            case 4:
                                playView.setVisibility(4);
                                progressView.setVisibility(0);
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
                        errorView.setOnClickListener(new MessageClickListener(this, conversationMessageItem, 2));
                        audioLayout.setOnLongClickListener(new MessageLongClickListener(conversationMessageItem, this, 1));
                        waveBar.setOnProgressChanged(new TopicSubscriber(this));
                        playView.setOnClickListener(new MessageClickListener(conversationMessageItem, this, 3));
                return;
            }
            }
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
            // viewType 1: moved to live.bodygram.android.view.direct.messaging.MessagesAdapter.onCreateViewHolder,
            // all but the audio row, which waits here for AudioWaveBar:
            if (i == 1) {
                View inflate3 = LayoutInflater.from(viewGroup.getContext()).inflate((int) R.layout.item_conversation_audio, viewGroup, false);
                int i4 = R.id.imgError;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewUtils.findChildViewById(R.id.imgError, inflate3);
                if (appCompatImageView2 != null) {
                    i4 = R.id.imgPlay;
                    AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewUtils.findChildViewById(R.id.imgPlay, inflate3);
                    if (appCompatImageView3 != null) {
                        i4 = R.id.layoutAudio;
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewUtils.findChildViewById(R.id.layoutAudio, inflate3);
                        if (constraintLayout2 != null) {
                            ConstraintLayout constraintLayout3 = (ConstraintLayout) inflate3;
                            i4 = R.id.lblDate;
                            MaterialTextView materialTextView3 = (MaterialTextView) ViewUtils.findChildViewById(R.id.lblDate, inflate3);
                            if (materialTextView3 != null) {
                                i4 = R.id.lblDuration;
                                MaterialTextView materialTextView4 = (MaterialTextView) ViewUtils.findChildViewById(R.id.lblDuration, inflate3);
                                if (materialTextView4 != null) {
                                    i4 = R.id.progressSending;
                                    ProgressBar progressBar2 = (ProgressBar) ViewUtils.findChildViewById(R.id.progressSending, inflate3);
                                    if (progressBar2 != null) {
                                        i4 = R.id.waveBar;
                                        AudioWaveBar audioWaveBar = (AudioWaveBar) ViewUtils.findChildViewById(R.id.waveBar, inflate3);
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
                Logger3.missingView("Missing required view with ID: ".concat(inflate3.getResources().getResourceName(i4)));
                return null;
            }
        } else {
            // viewType 0: moved to live.bodygram.android.view.direct.list.ConversationsAdapter.onCreateViewHolder
        }
    }
}
