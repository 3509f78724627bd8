/*
 * Keeps one list, messages, as the data the adapter draws from: older pages go at its head and
 * sent or live messages at its tail, each change followed by its adapter notification. An outgoing
 * message gets a pending row keyed by localId, which the server's copy later replaces, or which is
 * marked failed and kept with its upload for a resend. Recording runs through RecorderHolder and
 * the chronometer, playback through one MediaPlayer ticked by a main-thread handler. Network work
 * runs on the io scheduler, results return on the main thread, and each subscription is held in
 * the view model's disposables.
 */
package live.bodygram.android.view.direct.messaging;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.google.gson.Gson;

import live.bodygram.android.BodygramApplication;
import live.bodygram.android.DaggerBodygramApplication_HiltComponents_SingletonC;
import live.bodygram.android.R;
import live.bodygram.android.dao.api.MercureMessagesListener;
import live.bodygram.android.dao.api.MercureSubscriptionManager;
import live.bodygram.android.dao.entity.AttachmentFile;
import live.bodygram.android.dao.entity.AudioMultiPartBody;
import live.bodygram.android.dao.entity.ConversationItem;
import live.bodygram.android.dao.entity.ConversationMember;
import live.bodygram.android.dao.entity.ConversationMessageItem;
import live.bodygram.android.dao.entity.SendAttachmentMessageRequestModel;
import live.bodygram.android.dao.entity.User;
import live.bodygram.android.dao.entity.enums.AudioFileState;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import unnamed.BaseFragment;
import unnamed.ConversationViewContract;
import unnamed.FailedDirectMessageDialog;
import unnamed.ImagePickerOptions;
import unnamed.ImageSource;
import unnamed.MessageItemDialog;
import unnamed.MessagingBinding;
import unnamed.RecorderHolder;
import unnamed.RecorderInfoListener;
import unnamed.RecordingTimerListener;
import unnamed.TextJoiner;

/**
 * One conversation, the user's with the coach (or any one that CONVERSATION_ID names): its
 * messages oldest first, ten to a page with older pages loaded at the top, and a text field whose
 * messages show at once and are marked sent, or failed, when the server answers; voice messages
 * are recorded with the voice button and played from their rows. Written from its callers:
 * MessagingViewModel, MessagingClickListener, MessagingObserver, MessagingTask,
 * RecordingTimerListener and the message rows' listeners.
 */
public final class MessagingFragment extends BaseFragment implements ConversationViewContract {
    /** The argument value when no conversation is named. */
    public static final int DEFAULT_ID = 0;

    /**
     * Views of fragment_messaging, bound in onCreateView; every method that touches the screen
     * goes through it, so those need the view to exist.
     */
    public MessagingBinding binding;
    /** The rows shown, oldest first; the adapter holds the same list. */
    public final ArrayList messages = new ArrayList();
    /**
     * Created in onViewCreated; the null checks on it elsewhere cover calls that come before that.
     */
    public MessagesAdapter adapter;
    /** Set while an older page is being loaded, so that scrolling asks for one page at a time. */
    public boolean isLoadingMore = false;
    /**
     * Reached through getViewModel, which creates it on first use.
     */
    private MessagingViewModel viewModel;
    /** The hub's stream, the app's one; it carries this conversation's topic while the screen is resumed. */
    public MercureSubscriptionManager mercureSubscriptionManager;
    /** The gallery's pick for a photo message (the attach button). */
    public final ActivityResultLauncher<Intent> galleryLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPhotoPicked);
    /** The voice recorder, and the permission that it needs. */
    public RecorderHolder recorderHolder;
    /**
     * Every entry must be granted before recording starts; onRecordClicked checks them in this
     * order.
     */
    public final String[] requiredPermissions = {"android.permission.RECORD_AUDIO"};
    /** The file of the recording that just stopped, to be sent; null when there is none. */
    public String pendingTitle;
    /**
     * onRecordClicked sets this to true just before reading it, so the start tone plays on every
     * recording.
     */
    public boolean isFirstLoad;
    /** The voice that plays now (one at a time) and its player. */
    public MediaPlayer player;
    /**
     * Set together with player in startVoice and cleared together in stopVoice; tapping this same
     * item while both are set pauses or resumes instead of restarting.
     */
    public ConversationMessageItem playingMessage;
    /**
     * Runs the progress ticks on the main thread, where the player and the rows are touched;
     * clearing its queue stops the tick loop.
     */
    private final Handler playerHandler = new Handler(Looper.getMainLooper());
    /** The voice last asked to play; a download for any other one does not start it. */
    private ConversationMessageItem requestedVoice;

    /**
     * Lazy, so any method can reach the view model, even one called before onViewCreated;
     * ViewModelProvider(this) gives back the same instance for this fragment each time.
     */
    public MessagingViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(MessagingViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // The manager comes from the application's generated singleton component, so this needs
        // the running application to be of the class cast to here.
        mercureSubscriptionManager = ((DaggerBodygramApplication_HiltComponents_SingletonC)
                ((BodygramApplication) requireActivity().getApplication()).generatedComponent()).mercureSubscriptionManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messaging, container, false);
        // The binding wraps the inflated layout; onViewCreated wires its views afterwards.
        binding = MessagingBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MessagingViewModel viewModel = getViewModel();
        // Hands this fragment to the view model as its ConversationViewContract, the interface
        // whose overrides sit at the end of this class.
        viewModel.attachView(this);
        adapter = new MessagesAdapter();
        // The adapter shares the messages list itself, so every change to messages must be
        // followed by a notify call, or the rows drift from the data.
        adapter.items = messages;
        adapter.currentUserId = viewModel.getUserId();
        adapter.listener = this;
        binding.messageList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.messageList.setAdapter(adapter);
        // A page comes newest first; it is shown oldest first, above what is already there.
        viewModel.getMessagesData().observe(getViewLifecycleOwner(), page -> {
            // The copy keeps the reversal from changing the list held by the LiveData; for
            // example, a page [m20, m19, …, m11] becomes [m11, …, m20], ready to go above the rows
            // already shown.
            List<ConversationMessageItem> oldestFirst = new ArrayList<>(page);
            Collections.reverse(oldestFirst);
            onMessagesLoaded(oldestFirst);
        });
        // Reaching the top asks for the next older page, while the last one was full.
        binding.messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                MessagingViewModel model = getViewModel();
                // A negative dy is an upward scroll, and canScrollVertically(-1) being false means
                // the top is reached; getCanLoadMore, cleared by onMessagesLoaded after a short
                // page, stops requests past the oldest page.
                if (dy < 0 && !recyclerView.canScrollVertically(-1) && !isLoadingMore && model.getCanLoadMore()) {
                    // The page number is raised before the load, so loadMessages fetches the next
                    // older page; page 1 is the first load.
                    model.setPageNumber(model.getPageNumber() + 1);
                    model.loadMessages();
                }
            }
        });
        binding.sendButton.setOnClickListener(v -> onSendClicked());
        binding.bookmarkIcon.setOnClickListener(v -> onBookmarkClicked());
        binding.attachButton.setOnClickListener(v -> onAttachClicked());
        // The holder gets this fragment as its listener, which startRecorder uses to give the text
        // bar back when a recorder cannot be prepared.
        recorderHolder = new RecorderHolder(requireContext(), this);
        binding.recordButton.setOnClickListener(v -> onRecordClicked());
        binding.recordSendButton.setOnClickListener(v -> onRecordSendClicked());
        // MessagingClickListener case 9 (moved here): the recording bar's cancel.
        binding.recordCancelButton.setOnClickListener(v -> resetRecordingUi());
        binding.recordTimer.setOnChronometerTickListener(new RecordingTimerListener(this));
        // Both observers use the view's lifecycle, so their updates stop with the view and do not
        // reach a released binding.
        viewModel.getBookmarkedData().observe(getViewLifecycleOwner(), this::onBookmarkChanged);
        viewModel.getMemberData().observe(getViewLifecycleOwner(), this::onMemberLoaded);
        loadConversation();
    }

    /**
     * The conversation that the arguments name (CONVERSATION_ID, as the list passes it), else the
     * user's own: the first conversation that the user is a member of. The view model then loads
     * the other member and the first page of messages.
     */
    public void loadConversation() {
        MessagingViewModel viewModel = getViewModel();
        Bundle arguments = getArguments();
        // An absent CONVERSATION_ID and a value of 0 both fall back to the user's own
        // conversation, because DEFAULT_ID is also the getInt default.
        int conversationId = arguments != null ? arguments.getInt("CONVERSATION_ID", DEFAULT_ID) : DEFAULT_ID;
        // On the fallback path, get(0) throws IndexOutOfBoundsException when the user is a member
        // of no conversation; the error branch below turns exactly that into the empty state.
        Single<ConversationItem> conversation = conversationId != DEFAULT_ID
                ? viewModel.repository.getConversationById(conversationId)
                : viewModel.repository.getConversationByMembersId(viewModel.getUserId()).map(found -> found.getItems().get(0));
        setLoading(true);
        viewModel.disposables.add(conversation
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    MessagingViewModel.bindConversation(viewModel, item);
                    // onResume may already have run while the IRI was still empty and subscribed
                    // to nothing, so the topic is subscribed here once the conversation is bound;
                    // if the screen is not resumed, the next onResume does it.
                    if (isResumed()) {
                        subscribeMessages();
                    }
                }, error -> {
                    setLoading(false);
                    // A user without a conversation sees the empty state; any other failure says so.
                    if (error instanceof IndexOutOfBoundsException) {
                        binding.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        showAlert(getErrorMessage(error));
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume subscribes again because onPause disconnects the shared stream; until
        // loadConversation has bound the conversation, this returns early.
        subscribeMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Messages arrive in real time only while the screen is resumed, as on the report.
        mercureSubscriptionManager.disconnect();
    }

    @Override
    public void onDestroyView() {
        // A recording or a voice still going stops with the screen.
        resetRecordingUi();
        // Both stop before super, while the binding and the player still exist.
        stopVoice();
        super.onDestroyView();
    }

    /**
     * The conversation's topic on the hub: each update is a message, which shows at the bottom
     * (or, for one sent from here, settles its pending row). Nothing until the conversation is known.
     */
    public void subscribeMessages() {
        // An empty IRI means bindConversation has not run yet; loadConversation calls back here
        // once it has.
        String topic = getViewModel().getConversationIri();
        if (topic.isEmpty()) {
            return;
        }
        // A new listener each time; it holds this fragment and posts each update to the fragment's
        // view.
        mercureSubscriptionManager.subscribeTopic(topic, new MessagesListener(this));
    }

    /** The hub's messages come on the stream's thread and are shown on the main one. */
    public static final class MessagesListener implements MercureMessagesListener {
        public final MessagingFragment fragment;

        public MessagesListener(MessagingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onMessageReceive(String msg) {
            // Parsed on the stream's thread; a null result, as Gson gives for an empty update, is
            // dropped.
            ConversationMessageItem item = new Gson().fromJson(msg, ConversationMessageItem.class);
            View view = fragment.getView();
            if (item != null && view != null) {
                view.post(() -> {
                    // Checked again inside the posted action, because the view can be destroyed
                    // between the post and its run.
                    if (fragment.getView() != null) {
                        fragment.onNewMessage(item);
                    }
                });
            }
        }
    }

    /** Stands in MessagingClickListener case 2: the send button sends the field's text, if any. */
    public void onSendClicked() {
        String text = String.valueOf(binding.messageInput.getText());
        if (text.length() != 0) {
            // Before the send, the member's last seen message moves to the current last row, so
            // the conversation counts as read up to it.
            refreshConversationState();
            getViewModel().sendText(text);
        }
    }

    /**
     * Stands in MessagingObserver case 2: a page of older messages goes on top; an empty
     * conversation shows the empty state, and a first page scrolls to the newest message.
     */
    public void onMessagesLoaded(List olderMessages) {
        // A page shorter than a full one was the last.
        if (olderMessages.size() < getViewModel().getPageSize()) {
            // With a page size of 10, a page of 7 rows clears canLoadMore and the scroll listener
            // stops asking; a page of exactly 10 leaves it set, so one more request follows, which
            // may come back empty.
            getViewModel().setCanLoadMore(false);
        }
        // Inserted at the head because each later page is older than everything shown; one range
        // notify inserts the rows without rebinding the rows already shown.
        messages.addAll(0, olderMessages);
        if (adapter != null) {
            adapter.notifyItemRangeInserted(0, olderMessages.size());
        }
        if (messages.isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE);
        } else if (messages.size() <= 10) {
            scrollToBottom();
        }
        // Under the first page go the messages that came after the last one seen.
        if (getViewModel().getPageNumber() == 1) {
            // Page 1 means the first load, because the scroll listener raises the number before
            // each older page.
            loadUnreadMessages();
        }
    }

    /**
     * Stands in MessagingClickListener case 6: the bookmark icon toggles the conversation's
     * bookmark, with the last message's id as the position.
     */
    public void onBookmarkClicked() {
        MessagingViewModel viewModel = getViewModel();
        ArrayList arrayList = messages;
        // With no message yet, the bookmark goes without a position.
        Integer lastId = arrayList.isEmpty() ? null : ((ConversationMessageItem) CollectionsKt.last(arrayList)).getId();
        // A null value counts as not bookmarked, so the first tap sets the bookmark.
        Object bookmarked = viewModel.getBookmarkedData().getValue();
        Boolean bool = Boolean.TRUE;
        if (Intrinsics.areEqual(bookmarked, bool)) {
            // As refreshConversationState's call shows, the arguments are the bookmark, the last
            // seen IRI and the position; here the IRI stays null and only the bookmark changes.
            getViewModel().updateConversationState(Boolean.FALSE, null, lastId);
        } else {
            getViewModel().updateConversationState(bool, null, lastId);
        }
    }

    /** Stands in MessagingObserver case 3: the bookmark icon follows bookmarkedData. */
    public void onBookmarkChanged(Boolean obj) {
        // Null and false both show the empty icon.
        if (Intrinsics.areEqual(obj, Boolean.TRUE)) {
            binding.bookmarkIcon.setImageResource(R.drawable.ic_baseline_bookmark_filled);
            return;
        } else {
            binding.bookmarkIcon.setImageResource(R.drawable.ic_baseline_bookmark_border);
            return;
        }
    }

    /**
     * Stands in MessagingObserver case 0: the other member's name, and under it their level (and
     * aerobic, with odd-day classes), their job, city and age, and their character.
     */
    public void onMemberLoaded(ConversationMember conversationMember) {
        TextView nameText = binding.nameText;
        User user = conversationMember.getUser();
        String firstName = user != null ? user.getFirstName() : null;
        User user1 = conversationMember.getUser();
        nameText.setText(firstName + " " + (user1 != null ? user1.getLastName() : null));
        StringBuilder profileText = new StringBuilder();
        User user2 = conversationMember.getUser();
        String level;
        String lowerLevel;
        if (user2 != null && (level = user2.getLevel()) != null) {
            // Lowercased with Locale.ROOT so the result does not vary with the device language;
            // "Super Hero" and "SUPER HERO" both match.
            lowerLevel = level.toLowerCase(Locale.ROOT);
        } else {
            lowerLevel = null;
        }
        // Any other level, or none, shows the hero2 label.
        String string = Intrinsics.areEqual(lowerLevel, "super hero") ? getString(R.string.superhero) : getString(R.string.hero2);
        User user3 = conversationMember.getUser();
        // A true odd-day subscription adds the aerobic label to the level through TextJoiner; null
        // counts as false.
        profileText.append((user3 != null ? Intrinsics.areEqual(user3.getHasOddDaySubscription(), Boolean.TRUE) : false)
                ? TextJoiner.join(string, "/", getString(R.string.aerobic)) : string);
        profileText.append("\n");
        String details = "";
        User user4 = conversationMember.getUser();
        String job = user4 != null ? user4.getJob() : null;
        if (!(job == null || job.length() == 0)) {
            User user5 = conversationMember.getUser();
            details = String.valueOf(user5 != null ? user5.getJob() : null);
        }
        User user6 = conversationMember.getUser();
        String city = user6 != null ? user6.getCity() : null;
        if (!(city == null || city.length() == 0)) {
            // A slash goes in only between parts that are present: job "Teacher", city "Lyon" and
            // age 34 give "Teacher/Lyon/34" and the person_age label, while a missing job gives
            // "Lyon/34" and the label.
            if (details.length() > 0) {
                details = details + "/";
            }
            User user7 = conversationMember.getUser();
            details = details + (user7 != null ? user7.getCity() : null);
        }
        User user8 = conversationMember.getUser();
        if ((user8 != null ? user8.getAge() : null) != null) {
            if (details.length() > 0) {
                details = details + "/";
            }
            User user9 = conversationMember.getUser();
            Integer age = user9 != null ? user9.getAge() : null;
            String ageLabel = getString(R.string.person_age);
            details = details + age + " " + ageLabel;
        }
        // The details line and its line break are appended even when empty, so the character line
        // always comes third.
        profileText.append(details);
        profileText.append("\n");
        User user10 = conversationMember.getUser();
        if (user10 != null) {
            String characteristics = user10.getCharacteristics();
            if (characteristics != null) {
                profileText.append(getString(R.string.character) + " " + characteristics);
            }
        }
        binding.profileText.setText(profileText);
    }

    /**
     * The messages after the last one that the user saw, when the member has one: they go below
     * the first page after a "new messages" divider, which the list scrolls to.
     */
    public void loadUnreadMessages() {
        MessagingViewModel viewModel = getViewModel();
        String lastSeenDate = viewModel.getLastSeenDate();
        if (lastSeenDate == null) {
            return;
        }
        // The repository gets "asc", lastSeenDate, the conversation's IRI, page 1 and 30; the rows
        // are appended as they come, without the reversal that older pages get, and a failure only
        // shows a long toast, leaving the first page on screen.
        viewModel.disposables.add(viewModel.repository.getMessages("asc", null, lastSeenDate, viewModel.getConversationIri(), 1, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(found -> {
                    List unread = new ArrayList(found.getItems());
                    if (!unread.isEmpty()) {
                        // The divider row goes first, between the messages already shown and the
                        // unread ones; with nothing unread, no divider is added.
                        unread.add(0, new ConversationMessageItem(true));
                        onNewerMessagesLoaded(unread);
                    }
                }, error -> showToast(getErrorMessage(error), Toast.LENGTH_LONG)));
    }

    /**
     * Stands in MessagingObserver case 1: newer messages go at the bottom, and the list scrolls to
     * the "new messages" divider among them.
     */
    public void onNewerMessagesLoaded(List messages) {
        this.messages.addAll(messages);
        if (adapter != null) {
            // The range starts where the new rows begin: with 10 rows and 5 added (the divider and
            // 4 messages) the list holds 15 and the range covers positions 10 to 14.
            adapter.notifyItemRangeInserted(this.messages.size() - messages.size(), messages.size());
        }
        if (adapter != null) {
            Iterator it = adapter.items.iterator();
            int index = 0;
            // Finds the index of the first news divider, or -1 when there is none.
            while (true) {
                if (it.hasNext()) {
                    if (!((ConversationMessageItem) it.next()).isNewsMessageDivider()) {
                        index++;
                        continue;
                    }
                } else {
                    // Reaching the end without a divider makes the index -1, and no scroll
                    // follows.
                    index = -1;
                }
                try {
                    MessagingBinding viewBindingHolder3 = binding;
                    int dividerIndex = index;
                    if (dividerIndex >= 0) {
                        // Posted so the scroll happens after the inserted rows are laid out.
                        viewBindingHolder3.messageList.post(() -> viewBindingHolder3.messageList.scrollToPosition(dividerIndex));
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        }
    }

    /** The user has read up to the last message: the member's lastSeenMessage is updated. */
    public void refreshConversationState() {
        MessagingViewModel viewModel = getViewModel();
        // Nothing is sent when there are no rows, while a state update is in flight, or while the
        // member id is 0.
        if (messages.isEmpty() || viewModel.isStateUpdating() || viewModel.getMemberId() == 0) {
            return;
        }
        ConversationMessageItem last = (ConversationMessageItem) messages.get(messages.size() - 1);
        // A last row with id 0 sends nothing.
        if (last.getId() != 0) {
            viewModel.updateConversationState(null, last.get_id_IRI(), null);
        }
    }

    public void setLoading(boolean loading) {
        binding.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** Stands in MessagingTask case 3: the list goes to its last row once it has laid out. */
    public void scrollToBottom() {
        // Posted so it runs after pending inserts are laid out; with no adapter the position is 0,
        // and any failure in the scroll is swallowed.
        binding.messageList.post(() -> {
            try {
                MessagesAdapter adapter = this.adapter;
                binding.messageList.scrollToPosition((adapter != null ? adapter.items.size() : 1) - 1);
            } catch (Exception unused) {
            }
        });
    }

    public void scrollToLocalId(String localId) {
        // A null or empty localId, or one matching no row, gives -1 and no scroll.
        int index = indexOfLocalId(localId);
        if (index >= 0) {
            binding.messageList.post(() -> binding.messageList.scrollToPosition(index));
        }
    }

    /** A sent message shows at once, with its spinner, at the bottom. */
    public void onSendStarted(ConversationMessageItem item) {
        // A voice's row shows its spinner while it goes up.
        if (isVoice(item)) {
            item.getAttachment().setAudioFileState(AudioFileState.UPLOADING);
        }
        binding.emptyView.setVisibility(View.GONE);
        // Every send clears the text field, a photo or voice send too.
        binding.messageInput.setText("");
        messages.add(item);
        adapter.notifyItemInserted(messages.size() - 1);
        rebindRowAbove(messages.size() - 1);
        scrollToBottom();
    }

    /**
     * The server's copy of a message: it replaces the pending row with the same localId, or, for a
     * message that this screen did not send, goes at the bottom.
     */
    public void onNewMessage(ConversationMessageItem item) {
        binding.emptyView.setVisibility(View.GONE);
        // A null or empty localId never matches, so a message from the other member, or any
        // message without a localId, is always appended.
        int index = indexOfLocalId(item.getLocalId());
        if (index >= 0) {
            // Replaced in place, so the row keeps its position instead of moving to the bottom.
            messages.set(index, item);
            adapter.notifyItemChanged(index);
            rebindRowAbove(index);
        } else {
            messages.add(item);
            adapter.notifyItemInserted(messages.size() - 1);
            rebindRowAbove(messages.size() - 1);
        }
        scrollToBottom();
    }

    /**
     * The row above a new or changed row groups, and hides or shows its time, by the row after it
     * (MessagesAdapter's grouping), so it is bound again.
     */
    private void rebindRowAbove(int index) {
        // Row 0 has no row above it.
        if (index > 0) {
            adapter.notifyItemChanged(index - 1);
        }
    }

    /** The pending row stops its spinner and shows the failed icon. */
    public void onSendFailed(ConversationMessageItem item) {
        // If the row is no longer in the list, nothing changes.
        int index = indexOfLocalId(item.getLocalId());
        if (index >= 0) {
            ConversationMessageItem pending = (ConversationMessageItem) messages.get(index);
            pending.setMessageSending(false);
            pending.setSendMessageFailed(true);
            // A voice's row shows the failed icon by its state.
            if (isVoice(pending)) {
                pending.getAttachment().setAudioFileState(AudioFileState.FAILED);
            }
            adapter.notifyItemChanged(index);
        }
    }

    /** The bookmark (or last seen) was saved; the bookmark icon follows bookmarkedData. */
    public void onConversationStateUpdated(int position) {
    }

    /**
     * Stands in MessagingClickListener's default case: the attach button picks a photo from the
     * gallery, up to 1 MiB (a limit that the picker stand-in does not apply).
     */
    public void onAttachClicked() {
        ImagePickerOptions pickerRequest = new ImagePickerOptions(this);
        pickerRequest.setMaxFileSize(1048576L);
        pickerRequest.setSource(ImageSource.GALLERY);
        pickerRequest.pick(intent -> {
            // The picker builds the gallery intent and this launcher runs it; the result comes
            // back in onPhotoPicked.
            galleryLauncher.launch(intent);
            // Returns Unit because the callback is a Kotlin function type.
            return kotlin.Unit.INSTANCE;
        });
    }

    /** The picked photo is copied to the cache and sent: it shows at once and uploads. */
    public void onPhotoPicked(ActivityResult result) {
        Uri uri = result.getData() != null ? result.getData().getData() : null;
        // A cancelled pick, or one without a URI, does nothing.
        if (result.getResultCode() != Activity.RESULT_OK || uri == null) {
            return;
        }
        // getName keeps only the part after the last slash, so the copy goes straight into the
        // cache dir; a URI without a last segment uses photo.jpg, and two picks with the same name
        // share one cached file.
        String name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "photo.jpg";
        File file = new File(requireContext().getCacheDir(), name);
        try (InputStream input = requireContext().getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KiB at a time until read returns -1 at the end of the stream.
            for (int read; (read = input.read(buffer)) > 0; ) {
                output.write(buffer, 0, read);
            }
        } catch (IOException | NullPointerException e) {
            showToast(R.string.ERR_SERVER_NOT_RESPONSE);
            return;
        }
        String type = requireContext().getContentResolver().getType(uri);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", name,
                RequestBody.create(file, MediaType.parse(type != null ? type : "image/*")));
        // The local file URI goes with the upload; null as the third argument marks a new message,
        // where resendMessage passes the failed row instead.
        getViewModel().sendPhoto(part, Uri.fromFile(file).toString(), null);
    }

    /**
     * The photo or voice is on the server: the message that carries it is sent, with the pending
     * row's localId, and its answer takes that row's place.
     */
    public void onAttachmentUploaded(ConversationMessageItem item, AttachmentFile attachment) {
        MessagingViewModel viewModel = getViewModel();
        // The author goes as the user's IRI, "/users/" and the id, and the pending row's localId
        // goes along, so onNewMessage can put the answer in that row's place.
        SendAttachmentMessageRequestModel request = new SendAttachmentMessageRequestModel(attachment.getIdIRI(),
                viewModel.getConversationIri(), "/users/" + viewModel.getUserId(), item.getLocalId());
        String mimeType = item.getAttachment() != null ? item.getAttachment().getMimeType() : null;
        // An attachment whose MIME type starts with audio is sent as a voice message; any other,
        // or none, as a photo.
        Single<ConversationMessageItem> send = mimeType != null && mimeType.startsWith("audio")
                ? viewModel.repository.sendVoiceMessage(request)
                : viewModel.repository.sendPhotoMessage(request);
        viewModel.disposables.add(send
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    // The kept upload is dropped only on success; after a failure it stays for
                    // resendMessage.
                    viewModel.getPendingUploads().remove(item.getLocalId());
                    onNewMessage(message);
                }, error -> onSendFailed(item)));
    }

    /** A failed row's icon asks whether to send it again or remove it. */
    public void showFailedMessageDialog(ConversationMessageItem item) {
        FailedDirectMessageDialog dialog = new FailedDirectMessageDialog();
        Bundle arguments = new Bundle();
        // The dialog gets the row as a parcelable, and this fragment through setMessagingFragment.
        arguments.putParcelable("MESSAGE", item);
        dialog.setArguments(arguments);
        dialog.setMessagingFragment(this);
        dialog.show(getChildFragmentManager(), "failed_message");
    }

    /**
     * The failed row goes and its message is sent again: a text as a new message at the bottom, a
     * photo with the upload kept for it, under the same row.
     */
    public void resendMessage(ConversationMessageItem message) {
        if (message == null) {
            return;
        }
        MessagingViewModel viewModel = getViewModel();
        // The kept upload is read before removeFailedMessage, which deletes it from
        // pendingUploads; with the two lines swapped, every photo and voice resend would find
        // nothing.
        AudioMultiPartBody upload = viewModel.getPendingUploads().get(message.getLocalId());
        removeFailedMessage(message);
        if (message.getAttachment() == null) {
            // A text is sent again from its text alone.
            viewModel.sendText(message.getText());
        } else if (upload != null && upload.getFile() != null && isVoice(message)) {
            viewModel.sendVoice(upload.getFile(), message.getAttachment().getUrl(), upload.getDuration());
        } else if (upload != null && upload.getFile() != null) {
            // A photo reuses the failed row object with its flags reset and passes it to
            // sendPhoto; without a kept upload no branch matches, and the row is just gone.
            message.setSendMessageFailed(false);
            message.setMessageSending(true);
            viewModel.sendPhoto(upload.getFile(), message.getAttachment().getUrl(), message);
        }
    }

    /** The failed row and any upload kept for it go. */
    public void removeFailedMessage(ConversationMessageItem message) {
        if (message == null) {
            return;
        }
        int index = indexOfLocalId(message.getLocalId());
        if (index >= 0) {
            messages.remove(index);
            adapter.notifyItemRemoved(index);
        }
        // The kept upload goes even when no row matched.
        getViewModel().getPendingUploads().remove(message.getLocalId());
    }

    /** A tap on a voice's play button plays it. */
    // TODO: a tap on a photo shows it large.
    public void onMessageClicked(ConversationMessageItem item) {
        // Only voices react to a tap; other rows do nothing.
        if (isVoice(item)) {
            playVoice(item);
        }
    }

    private static boolean isVoice(ConversationMessageItem item) {
        AttachmentFile attachment = item.getAttachment();
        // The same audio MIME test that onAttachmentUploaded uses to choose between a voice send
        // and a photo send.
        return attachment != null && attachment.getMimeType() != null && attachment.getMimeType().startsWith("audio");
    }

    /**
     * Stands in MessagingClickListener case 11: the voice button, with the microphone allowed,
     * starts the timer and swaps the text bar for the recording bar, and the recorder starts 50 ms
     * later; else it asks for the microphone (request 202), or, when each refused permission wants
     * a rationale, says so and opens the app's settings.
     */
    public void onRecordClicked() {
        String[] permissions = requiredPermissions;
        int length = permissions.length;
        int permissionIndex = 0;
        // The loop ends normally only when every permission is granted; the first missing one
        // leads into the block that handles all missing ones and returns.
        while (permissionIndex < length) {
            if (ContextCompat.checkSelfPermission(requireContext(), permissions[permissionIndex]) == PackageManager.PERMISSION_GRANTED) {
                permissionIndex++;
                continue;
            }
            ArrayList missingPermissions = new ArrayList();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(permission);
                }
            }
            if (!missingPermissions.isEmpty()) {
                // The settings screen is shown only when every missing permission wants a rationale
                boolean allNeedRationale = true;
                if (!missingPermissions.isEmpty()) {
                    Iterator it = missingPermissions.iterator();
                    while (it.hasNext()) {
                        // This call gives false before the first request and after a refusal the
                        // user asked not to be asked about again, and true after a plain earlier
                        // refusal; one false sends the whole set to the system request.
                        if (!shouldShowRequestPermissionRationale((String) it.next())) {
                            allNeedRationale = false;
                            break;
                        }
                    }
                }
                if (!allNeedRationale) {
                    // Request code 202 marks this request; the text bar comes back, since
                    // recording cannot start yet.
                    ActivityCompat.requestPermissions(requireActivity(), (String[]) missingPermissions.toArray(new String[0]), 202);
                    resetRecordingUi();
                    return;
                }
                Toast.makeText(requireContext(), getString(R.string.permission_audio_denied), Toast.LENGTH_SHORT).show();
                // Opens this app's details page in the system settings, where the microphone can
                // be allowed.
                Intent action = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", requireContext().getPackageName(), null));
                startActivity(action);
            }
            resetRecordingUi();
            return;
        }
        isFirstLoad = true;
        // Setting the base to now makes the timer count from zero; onRecordSendClicked reads the
        // same base for the length.
        binding.recordTimer.setBase(SystemClock.elapsedRealtime());
        binding.recordTimer.stop();
        binding.recordTimer.start();
        binding.inputBar.setVisibility(View.GONE);
        binding.recordingLayout.setVisibility(View.VISIBLE);
        if (isFirstLoad) {
            // A 150 ms pip at volume 70 of 100 on the music stream marks the start.
            new ToneGenerator(AudioManager.STREAM_MUSIC, 70).startTone(ToneGenerator.TONE_CDMA_PIP, 150);
        }
        // The recorder starts 50 ms later through a Handler on this thread's looper, after the
        // timer and the tone have started.
        new Handler().postDelayed(this::startRecorder, 50L);
    }

    /**
     * Stands in MessagingTask case 2: a recorder writes the microphone's sound as AAC to a new file
     * in the app's files; one that cannot be prepared gives the text bar back.
     */
    public void startRecorder() {
        String filesDir = "";
        Context context = recorderHolder.context;
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        // The app's external files dir when there is one; otherwise the prefix stays empty.
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            String absolutePath = externalFilesDir.getAbsolutePath();
            if (absolutePath != null) {
                filesDir = absolutePath;
            }
        }
        MediaRecorder recorder = new MediaRecorder();
        recorderHolder.recorder = recorder;
        // MediaRecorder needs this order: source, then output format, then encoder settings and
        // output file, then prepare and start; a setter called out of order throws
        // IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        MediaRecorder mediaRecorder2 = recorderHolder.recorder;
        if (mediaRecorder2 != null) {
            // AAC in an ADTS stream, at 256 kbps, 44.1 kHz and two channels.
            mediaRecorder2.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        }
        MediaRecorder mediaRecorder3 = recorderHolder.recorder;
        if (mediaRecorder3 != null) {
            mediaRecorder3.setAudioEncodingBitRate(256000);
        }
        MediaRecorder mediaRecorder4 = recorderHolder.recorder;
        if (mediaRecorder4 != null) {
            mediaRecorder4.setAudioSamplingRate(44100);
        }
        MediaRecorder mediaRecorder5 = recorderHolder.recorder;
        if (mediaRecorder5 != null) {
            mediaRecorder5.setAudioChannels(2);
        }
        MediaRecorder mediaRecorder6 = recorderHolder.recorder;
        if (mediaRecorder6 != null) {
            mediaRecorder6.setOnInfoListener(new RecorderInfoListener(recorderHolder));
        }
        recorderHolder.outputPath = filesDir;
        // A random UUID names each file, so recordings do not overwrite one another.
        String path = filesDir.concat("/Recorder_" + UUID.randomUUID() + "");
        recorderHolder.outputPath = path;
        MediaRecorder mediaRecorder7 = recorderHolder.recorder;
        if (mediaRecorder7 != null) {
            mediaRecorder7.setOutputFile(path);
        }
        MediaRecorder mediaRecorder8 = recorderHolder.recorder;
        if (mediaRecorder8 != null) {
            mediaRecorder8.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        try {
            MediaRecorder mediaRecorder9 = recorderHolder.recorder;
            if (mediaRecorder9 != null) {
                mediaRecorder9.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            // A failed prepare clears any pending file and gives the text bar back through the
            // holder's listener, which is this fragment.
            MessagingFragment listener = recorderHolder.listener;
            listener.pendingTitle = null;
            listener.resetRecordingUi();
            return;
        }
        MediaRecorder mediaRecorder10 = recorderHolder.recorder;
        if (mediaRecorder10 != null) {
            mediaRecorder10.start();
        }
    }

    /**
     * Stands in MessagingClickListener case 10: the recording bar's send stops the recording and
     * sends its file as a voice message, with its length in milliseconds from the timer.
     */
    public void onRecordSendClicked() {
        binding.recordTimer.stop();
        recorderHolder.stopRecording();
        // pendingTitle is read after stopRecording has run; only a non-empty path leads to a send.
        if (!TextUtils.isEmpty(pendingTitle)) {
            long now = SystemClock.elapsedRealtime();
            int base = (int) (now - binding.recordTimer.getBase());
            Log.v("recorder timer", base + " - " + pendingTitle);
            String filePath = pendingTitle;
            Log.v("fileUri", String.valueOf(filePath));
            if (filePath == null) {
                filePath = "";
            }
            File file = new File(filePath);
            MultipartBody.Part.Companion partCompanion = MultipartBody.Part.Companion;
            String name = file.getName();
            RequestBody.Companion bodyCompanion = RequestBody.Companion;
            MediaType.Companion typeCompanion = MediaType.Companion;
            MultipartBody.Part part = partCompanion.createFormData("file", name, bodyCompanion.create(typeCompanion.parse("audio/*"), file));
            RequestBody body = bodyCompanion.create(typeCompanion.parse("text/plain"), String.valueOf(base));
            getViewModel().sendVoice(part, filePath, body);
            // resetRecordingUi also clears pendingTitle, so the same file is not sent twice.
            resetRecordingUi();
        }
    }

    /** The recording bar gives the text bar back; a recording still going stops and is not sent. */
    public void resetRecordingUi() {
        binding.recordTimer.stop();
        // recorderHolder is null until onViewCreated sets it.
        if (recorderHolder != null) {
            recorderHolder.stopRecording();
        }
        pendingTitle = null;
        binding.inputBar.setVisibility(View.VISIBLE);
        binding.recordingLayout.setVisibility(View.GONE);
    }

    /**
     * The playing voice pauses or goes on; another one is fetched from its address into the cache
     * (its row shows the spinner), unless it is there or is this device's own recording, and plays,
     * its wave and time following the player until it ends.
     */
    public void playVoice(ConversationMessageItem item) {
        AttachmentFile attachment = item.getAttachment();
        // Compared by identity: only the row object that is playing pauses or resumes.
        if (item == playingMessage && player != null) {
            if (player.isPlaying()) {
                player.pause();
                attachment.setAudioFileState(AudioFileState.PAUSED);
            } else {
                player.start();
                attachment.setAudioFileState(AudioFileState.PLAYING);
            }
            updateVoiceProgress();
            return;
        }
        // A second tap while downloading, or a tap on a voice with no URL, does nothing.
        if (attachment.getAudioFileState() == AudioFileState.DOWNLOADING || attachment.getUrl() == null) {
            return;
        }
        // stopVoice clears requestedVoice, so the new voice is recorded after it.
        stopVoice();
        requestedVoice = item;
        String url = attachment.getUrl();
        // A URL starting with http is cached under its last path segment; anything else is taken
        // as a local path, as for a recording made on this device.
        File file = url.startsWith("http") ? new File(requireContext().getCacheDir(), Uri.parse(url).getLastPathSegment()) : new File(url);
        if (file.exists()) {
            startVoice(item, file);
            return;
        }
        attachment.setAudioFileState(AudioFileState.DOWNLOADING);
        notifyMessageChanged(item);
        getViewModel().disposables.add(Single.fromCallable(() -> {
                    try (InputStream input = new URL(url).openStream(); OutputStream output = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int read; (read = input.read(buffer)) > 0; ) {
                            output.write(buffer, 0, read);
                        }
                    } catch (IOException e) {
                        // A failed copy deletes the partial file, so a later tap does not find it
                        // and play a broken file from the cache.
                        file.delete();
                        throw e;
                    }
                    return file;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloaded -> {
                    attachment.setAudioFileState(AudioFileState.DOWNLOADED);
                    // Played only if it is still the voice last asked for; after a tap on another
                    // voice meanwhile, this row is just redrawn.
                    if (item == requestedVoice) {
                        startVoice(item, downloaded);
                    } else {
                        notifyMessageChanged(item);
                    }
                }, error -> {
                    // The state goes back to null, so the row leaves the spinner and can be tapped
                    // again.
                    attachment.setAudioFileState(null);
                    notifyMessageChanged(item);
                    showToast(R.string.ERR_SERVER_NOT_RESPONSE);
                }));
    }

    private void startVoice(ConversationMessageItem item, File file) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getPath());
            // prepare runs synchronously on the main thread; on failure the player is released, so
            // none is left open.
            player.prepare();
        } catch (IOException | RuntimeException e) {
            player.release();
            showToast(R.string.ERR_SERVER_NOT_RESPONSE);
            return;
        }
        this.player = player;
        playingMessage = item;
        // When the voice ends, stopVoice resets its row.
        player.setOnCompletionListener(done -> stopVoice());
        player.start();
        item.getAttachment().setAudioFileState(AudioFileState.PLAYING);
        updateVoiceProgress();
    }

    /** The playing voice's row shows how far it is, again every 100 ms while it plays. */
    private void updateVoiceProgress() {
        // Clearing the queue first keeps at most one tick loop, even though play, pause and seek
        // each call this.
        playerHandler.removeCallbacksAndMessages(null);
        if (player == null || playingMessage == null) {
            return;
        }
        // getDuration can give 0 or a negative value when the length is unknown, so at least 1
        // keeps the division defined; for example, 7500 ms into 30000 ms gives progress 0.25.
        int duration = Math.max(1, player.getDuration());
        int position = player.getCurrentPosition();
        playingMessage.getAttachment().setAudioProgress(position / (float) duration);
        playingMessage.getAttachment().setAudioProgressTime(MessagesAdapter.formatDuration(position));
        notifyMessageChanged(playingMessage);
        // Ticks go on only while playing, so after a pause the last position stays shown.
        if (player.isPlaying()) {
            playerHandler.postDelayed(this::updateVoiceProgress, 100L);
        }
    }

    /** A drag along a voice's wave moves the playing voice there. */
    public void onVoiceSeek(float progress) {
        if (player != null) {
            // The progress is a fraction of the current player's duration: 0.5 of 30000 ms seeks
            // to 15000.
            player.seekTo((int) (progress * player.getDuration()));
            updateVoiceProgress();
        }
    }

    /** The playing voice, if any, stops; its row shows its length again. */
    public void stopVoice() {
        playerHandler.removeCallbacksAndMessages(null);
        requestedVoice = null;
        if (player != null) {
            player.release();
            player = null;
        }
        ConversationMessageItem item = playingMessage;
        playingMessage = null;
        if (item != null) {
            item.getAttachment().setAudioProgress(null);
            item.getAttachment().setAudioProgressTime(null);
            // DOWNLOADED marks the file as on hand for the next tap.
            item.getAttachment().setAudioFileState(AudioFileState.DOWNLOADED);
            notifyMessageChanged(item);
        }
    }

    private void notifyMessageChanged(ConversationMessageItem item) {
        // Rows no longer in the list are skipped.
        int index = messages.indexOf(item);
        if (index >= 0 && adapter != null) {
            adapter.notifyItemChanged(index);
        }
    }

    private int indexOfLocalId(String localId) {
        // A null or empty localId matches nothing, so rows without one are never paired with each
        // other.
        if (localId == null || localId.isEmpty()) {
            return -1;
        }
        for (int index = 0; index < messages.size(); index++) {
            if (localId.equals(((ConversationMessageItem) messages.get(index)).getLocalId())) {
                return index;
            }
        }
        return -1;
    }

    public String getErrorMessage(Throwable error) {
        // Every error gives the same server-not-responding text, whatever its cause.
        return getString(R.string.ERR_SERVER_NOT_RESPONSE);
    }

    public void showAlert(String message) {
        new AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public void showToast(String message, int duration) {
        Toast.makeText(requireContext(), message, duration).show();
    }

    public void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public void showToast(int message) {
        showToast(getString(message), Toast.LENGTH_SHORT);
    }

    /** A long press on a message opens its sheet (copy, save the photo, delete). */
    public void showMessageItemDialog(ConversationMessageItem item) {
        MessageItemDialog dialog = new MessageItemDialog();
        Bundle arguments = new Bundle();
        arguments.putParcelable("MESSAGE", item);
        dialog.setArguments(arguments);
        dialog.delegate = this;
        dialog.show(getChildFragmentManager(), "message_item");
    }

    /** The server deleted the message: its row goes. */
    public void onMessageDeleted(ConversationMessageItem item) {
        for (int index = 0; index < messages.size(); index++) {
            // Matched by server id; only the first match is removed.
            if (((ConversationMessageItem) messages.get(index)).getId() == item.getId()) {
                messages.remove(index);
                adapter.notifyItemRemoved(index);
                return;
            }
        }
    }

    @Override
    public void onChatDisabled() {
        // The other member is disabled: nothing more can be sent.
        getViewModel().setSendEnabled(false);
        // Sending is turned off in the view model as well as on the field and the button.
        binding.messageInput.setEnabled(false);
        binding.sendButton.setEnabled(false);
    }

    @Override
    public void onUserNameUpdated(String firstName, String lastName) {
        binding.nameText.setText(firstName + " " + lastName);
    }

    @Override
    public void onOriginalLanguageUpdated(String language) {
    }

    @Override
    public void onMessageError(Throwable error) {
        showToast(getErrorMessage(error), Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoading(boolean loading) {
        setLoading(loading);
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    @Override
    public void showMessage(int message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }
}
