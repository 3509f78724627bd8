package live.bodygram.android.view.direct.messaging;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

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
import live.bodygram.android.dao.entity.ConversationMessageItem;
import live.bodygram.android.dao.entity.SendAttachmentMessageRequestModel;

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

/**
 * One conversation, the user's with the coach (or any one that CONVERSATION_ID names): its
 * messages oldest first, ten to a page with older pages loaded at the top, and a text field whose
 * messages show at once and are marked sent, or failed, when the server answers. Written from its
 * callers: MessagingViewModel, MessagingClickListener, MessagingObserver, MessagingTask and the
 * message rows' listeners.
 */
public final class MessagingFragment extends BaseFragment implements ConversationViewContract {
    /** The argument value when no conversation is named. */
    public static final int DEFAULT_ID = 0;

    public MessagingBinding binding;
    /** The rows shown, oldest first; the adapter holds the same list. */
    public final ArrayList messages = new ArrayList();
    public MessagesAdapter adapter;
    /** Set while an older page is being loaded, so that scrolling asks for one page at a time. */
    public boolean isLoadingMore = false;
    private MessagingViewModel viewModel;
    /** The hub's stream, the app's one; it carries this conversation's topic while the screen is resumed. */
    public MercureSubscriptionManager mercureSubscriptionManager;
    /** The gallery's pick for a photo message (the attach button). */
    public final ActivityResultLauncher<Intent> galleryLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPhotoPicked);

    public MessagingViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(MessagingViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        mercureSubscriptionManager = ((DaggerBodygramApplication_HiltComponents_SingletonC)
                ((BodygramApplication) requireActivity().getApplication()).generatedComponent()).mercureSubscriptionManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messaging, container, false);
        binding = MessagingBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MessagingViewModel viewModel = getViewModel();
        viewModel.attachView(this);
        adapter = new MessagesAdapter();
        adapter.items = messages;
        adapter.currentUserId = viewModel.getUserId();
        adapter.listener = this;
        binding.messageList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.messageList.setAdapter(adapter);
        // A page comes newest first; it is shown oldest first, above what is already there.
        viewModel.getMessagesData().observe(getViewLifecycleOwner(), page -> {
            List<ConversationMessageItem> oldestFirst = new ArrayList<>(page);
            Collections.reverse(oldestFirst);
            onMessagesLoaded(oldestFirst);
        });
        // Reaching the top asks for the next older page, while the last one was full.
        binding.messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                MessagingViewModel model = getViewModel();
                if (dy < 0 && !recyclerView.canScrollVertically(-1) && !isLoadingMore && model.getCanLoadMore()) {
                    model.setPageNumber(model.getPageNumber() + 1);
                    model.loadMessages();
                }
            }
        });
        binding.sendButton.setOnClickListener(v -> onSendClicked());
        binding.bookmarkIcon.setOnClickListener(v -> onBookmarkClicked());
        binding.attachButton.setOnClickListener(v -> onAttachClicked());
        viewModel.getBookmarkedData().observe(getViewLifecycleOwner(), this::onBookmarkChanged);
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
        int conversationId = arguments != null ? arguments.getInt("CONVERSATION_ID", DEFAULT_ID) : DEFAULT_ID;
        Single<ConversationItem> conversation = conversationId != DEFAULT_ID
                ? viewModel.repository.getConversationById(conversationId)
                : viewModel.repository.getConversationByMembersId(viewModel.getUserId()).map(found -> found.getItems().get(0));
        setLoading(true);
        viewModel.disposables.add(conversation
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    MessagingViewModel.bindConversation(viewModel, item);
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
        subscribeMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Messages arrive in real time only while the screen is resumed, as on the report.
        mercureSubscriptionManager.disconnect();
    }

    /**
     * The conversation's topic on the hub: each update is a message, which shows at the bottom
     * (or, for one sent from here, settles its pending row). Nothing until the conversation is known.
     */
    public void subscribeMessages() {
        String topic = getViewModel().getConversationIri();
        if (topic.isEmpty()) {
            return;
        }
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
            ConversationMessageItem item = new Gson().fromJson(msg, ConversationMessageItem.class);
            View view = fragment.getView();
            if (item != null && view != null) {
                view.post(() -> {
                    if (fragment.getView() != null) {
                        fragment.onNewMessage(item);
                    }
                });
            }
        }
    }

    /** Stands in MessagingClickListener case 2: the send button sends the field's text, if any. */
    public void onSendClicked() {
        MessagingFragment fragment = this;
        MessagingBinding binding = fragment.binding;
        binding.getClass();
        String text = String.valueOf(((AppCompatEditText) binding.messageInput).getText());
        if (text.length() != 0) {
            fragment.refreshConversationState();
            fragment.getViewModel().sendText(text);
        }
    }

    /**
     * Stands in MessagingObserver case 2: a page of older messages goes on top; an empty
     * conversation shows the empty state, and a first page scrolls to the newest message.
     */
    public void onMessagesLoaded(List messages2) {
        MessagingFragment messagingFragment3 = this;
        // A page shorter than a full one was the last.
        if (messages2.size() < getViewModel().getPageSize()) {
            getViewModel().setCanLoadMore(false);
        }
        messagingFragment3.messages.addAll(0, messages2);
        RecyclerView.Adapter gVar2 = messagingFragment3.adapter;
        if (gVar2 != null) {
            gVar2.notifyItemRangeInserted(0, messages2.size());
        }
        if (messagingFragment3.messages.isEmpty()) {
            MessagingBinding viewBindingHolder4 = messagingFragment3.binding;
            viewBindingHolder4.emptyView.setVisibility(View.VISIBLE);
        } else if (messagingFragment3.messages.size() <= 10) {
            scrollToBottom();
        }
        // Under the first page go the messages that came after the last one seen.
        if (getViewModel().getPageNumber() == 1) {
            loadUnreadMessages();
        }
    }

    /**
     * Stands in MessagingClickListener case 6: the bookmark icon toggles the conversation's
     * bookmark, with the last message's id as the position.
     */
    public void onBookmarkClicked() {
        MessagingFragment fragment = this;
        int i5 = MessagingFragment.DEFAULT_ID;
        MessagingViewModel viewModel = fragment.getViewModel();
        ArrayList arrayList = fragment.messages;
        Object bookmarked = viewModel.getBookmarkedData().getValue();
        Boolean bool = Boolean.TRUE;
        if (Intrinsics.areEqual(bookmarked, bool)) {
            fragment.getViewModel().updateConversationState(Boolean.FALSE, null, ((ConversationMessageItem) CollectionsKt.last(arrayList)).getId());
        } else {
            fragment.getViewModel().updateConversationState(bool, null, ((ConversationMessageItem) CollectionsKt.last(arrayList)).getId());
        }
    }

    /** Stands in MessagingObserver case 3: the bookmark icon follows bookmarkedData. */
    public void onBookmarkChanged(Boolean obj) {
        int i3 = MessagingFragment.DEFAULT_ID;
        if (Intrinsics.areEqual(obj, Boolean.TRUE)) {
            MessagingBinding viewBindingHolder6 = this.binding;
            viewBindingHolder6.bookmarkIcon.setImageResource(R.drawable.ic_baseline_bookmark_filled);
            return;
        } else {
            MessagingBinding viewBindingHolder7 = this.binding;
            viewBindingHolder7.bookmarkIcon.setImageResource(R.drawable.ic_baseline_bookmark_border);
            return;
        }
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
        viewModel.disposables.add(viewModel.repository.getMessages("asc", null, lastSeenDate, viewModel.getConversationIri(), 1, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(found -> {
                    List unread = new ArrayList(found.getItems());
                    if (!unread.isEmpty()) {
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
        MessagingFragment messagingFragment2 = this;
        messagingFragment2.messages.addAll(messages);
        RecyclerView.Adapter gVar = messagingFragment2.adapter;
        if (gVar != null) {
            gVar.notifyItemRangeInserted(messagingFragment2.messages.size() - messages.size(), messages.size());
        }
        MessagesAdapter conversationAdapter = messagingFragment2.adapter;
        if (conversationAdapter != null) {
            Iterator it = conversationAdapter.items.iterator();
            int i2 = 0;
            // Finds the index of the first news divider, or -1 when there is none.
            while (true) {
                if (it.hasNext()) {
                    if (!((ConversationMessageItem) it.next()).isNewsMessageDivider()) {
                        i2++;
                        continue;
                    }
                } else {
                    i2 = -1;
                }
                try {
                    MessagingBinding viewBindingHolder3 = messagingFragment2.binding;
                    int dividerIndex = i2;
                    if (dividerIndex >= 0) {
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
        if (messages.isEmpty() || viewModel.isStateUpdating() || viewModel.getMemberId() == 0) {
            return;
        }
        ConversationMessageItem last = (ConversationMessageItem) messages.get(messages.size() - 1);
        if (last.getId() != 0) {
            viewModel.updateConversationState(null, last.get_id_IRI(), null);
        }
    }

    public void setLoading(boolean loading) {
        binding.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** Stands in MessagingTask case 3: the list goes to its last row once it has laid out. */
    public void scrollToBottom() {
        binding.messageList.post(() -> {
            try {
                MessagesAdapter adapter = this.adapter;
                binding.messageList.scrollToPosition((adapter != null ? adapter.items.size() : 1) - 1);
            } catch (Exception unused) {
            }
        });
    }

    public void scrollToLocalId(String localId) {
        int index = indexOfLocalId(localId);
        if (index >= 0) {
            binding.messageList.post(() -> binding.messageList.scrollToPosition(index));
        }
    }

    /** A sent message shows at once, with its spinner, at the bottom. */
    public void onSendStarted(ConversationMessageItem item) {
        binding.emptyView.setVisibility(View.GONE);
        binding.messageInput.setText("");
        messages.add(item);
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
    }

    /**
     * The server's copy of a message: it replaces the pending row with the same localId, or, for a
     * message that this screen did not send, goes at the bottom.
     */
    public void onNewMessage(ConversationMessageItem item) {
        binding.emptyView.setVisibility(View.GONE);
        int index = indexOfLocalId(item.getLocalId());
        if (index >= 0) {
            messages.set(index, item);
            adapter.notifyItemChanged(index);
        } else {
            messages.add(item);
            adapter.notifyItemInserted(messages.size() - 1);
        }
        scrollToBottom();
    }

    /** The pending row stops its spinner and shows the failed icon. */
    public void onSendFailed(ConversationMessageItem item) {
        int index = indexOfLocalId(item.getLocalId());
        if (index >= 0) {
            ConversationMessageItem pending = (ConversationMessageItem) messages.get(index);
            pending.setMessageSending(false);
            pending.setSendMessageFailed(true);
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
        MessagingFragment fragment = this;
        ImagePickerOptions pickerRequest = new ImagePickerOptions(fragment);
        pickerRequest.setMaxFileSize(1048576L);
        pickerRequest.setSource(ImageSource.GALLERY);
        pickerRequest.pick(intent -> {
            galleryLauncher.launch(intent);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** The picked photo is copied to the cache and sent: it shows at once and uploads. */
    public void onPhotoPicked(ActivityResult result) {
        Uri uri = result.getData() != null ? result.getData().getData() : null;
        if (result.getResultCode() != Activity.RESULT_OK || uri == null) {
            return;
        }
        String name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "photo.jpg";
        File file = new File(requireContext().getCacheDir(), name);
        try (InputStream input = requireContext().getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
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
        getViewModel().sendPhoto(part, Uri.fromFile(file).toString(), null);
    }

    /**
     * The photo or voice is on the server: the message that carries it is sent, with the pending
     * row's localId, and its answer takes that row's place.
     */
    public void onAttachmentUploaded(ConversationMessageItem item, AttachmentFile attachment) {
        MessagingViewModel viewModel = getViewModel();
        SendAttachmentMessageRequestModel request = new SendAttachmentMessageRequestModel(attachment.getIdIRI(),
                viewModel.getConversationIri(), "/users/" + viewModel.getUserId(), item.getLocalId());
        String mimeType = item.getAttachment() != null ? item.getAttachment().getMimeType() : null;
        Single<ConversationMessageItem> send = mimeType != null && mimeType.startsWith("audio")
                ? viewModel.repository.sendVoiceMessage(request)
                : viewModel.repository.sendPhotoMessage(request);
        viewModel.disposables.add(send
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    viewModel.getPendingUploads().remove(item.getLocalId());
                    onNewMessage(message);
                }, error -> onSendFailed(item)));
    }

    /** A failed row's icon asks whether to send it again or remove it. */
    public void showFailedMessageDialog(ConversationMessageItem item) {
        FailedDirectMessageDialog dialog = new FailedDirectMessageDialog();
        Bundle arguments = new Bundle();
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
        AudioMultiPartBody upload = viewModel.getPendingUploads().get(message.getLocalId());
        removeFailedMessage(message);
        if (message.getAttachment() == null) {
            viewModel.sendText(message.getText());
        } else if (upload != null && upload.getFile() != null) {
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
        getViewModel().getPendingUploads().remove(message.getLocalId());
    }

    // TODO J17: a tap on a photo shows it large and on a voice plays it; neither row is in the build.
    public void onMessageClicked(ConversationMessageItem item) {
    }

    private int indexOfLocalId(String localId) {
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
