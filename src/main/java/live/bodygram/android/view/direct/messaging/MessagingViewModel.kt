/*
 * Drives one direct-message conversation. bindConversation copies the conversation's ids and this
 * user's bookmark and last-seen message into the model, optionally fetches the other member's
 * details, then calls loadMessages. Messages, members and bookmark changes reach the screen
 * through LiveEvent fields, while the send and state methods call MessagingFragment directly. Each
 * send first shows a pending item carrying a random localId, then replaces it on success or marks
 * it failed on error. Every request runs on the IO scheduler, delivers on the main thread and is
 * added to disposables.
 */
package live.bodygram.android.view.direct.messaging

import android.util.Log
import android.view.View
import android.widget.Toast
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.AttachmentFile
import live.bodygram.android.dao.entity.AudioMultiPartBody
import live.bodygram.android.dao.entity.ConversationItem
import live.bodygram.android.dao.entity.ConversationMember
import live.bodygram.android.dao.entity.ConversationMessageItem
import live.bodygram.android.dao.entity.SendTextMessageRequestModel
import live.bodygram.android.dao.entity.UpdateConversationStateRequestModel
import live.bodygram.android.view.base.BaseViewModel
import okhttp3.MultipartBody
import okhttp3.RequestBody
import unnamed.ConversationViewContract
import unnamed.LiveEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class MessagingViewModel(dataRepository: DataRepository): BaseViewModel<ConversationViewContract>(dataRepository){

    var isStateUpdating = false

    var conversationId = 0

    var conversationIri = ""

    var memberId = 0

    var otherUserId = 0

    val userId = dataRepository.getUserId()

    /**
     * Captured once when the model is built, with a numeric zone offset such as "+0000";
     * loadMessages uses it as the date bound when the user has no last-seen message.
     */
    val createdAtTimeStamp: String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).format(Date())

    /**
     * Both last-seen values come from this user's member entry in bindConversation; either is null
     * when that entry or its lastSeenMessage is missing.
     */
    var lastSeenMessageId: Int? = null

    var lastSeenDate: String? = null

    val messagesData = LiveEvent<List<ConversationMessageItem>>()

    val membersData = LiveEvent<List<ConversationMember>>()

    /** The other member's details, for the name and profile under it (MessagingObserver case 0). */
    val memberData = LiveEvent<ConversationMember>()

    val bookmarkedData = LiveEvent<Boolean>().apply { value = false }

    /**
     * Emits the new bookmark state only after updateConversationState succeeds with a non-null
     * bookmarked.
     */
    val bookmarkUpdateData = LiveEvent<Boolean?>().apply { value = false }

    var pageNumber = 1

    var lastPage = 1

    var canLoadMore = true

    var sendEnabled = true

    val pageSize = 10

    /**
     * Keeps each upload body under the localId of its placeholder message; entries are only added
     * in this class, and a resent photo with the same localId overwrites its entry.
     */
    val pendingUploads = HashMap<String, AudioMultiPartBody>()

    val statusData = LiveEvent<String>()

    companion object {
        @JvmStatic
        fun bindConversation(model: MessagingViewModel, item: ConversationItem){
            val userId = model.userId
            // These assignments must precede loadMessages, which reads conversationIri and
            // lastSeenDate.
            model.conversationId = item.id
            model.conversationIri = item._Id_IRI
            item.members.find { it.user?.userId == userId }?.let {
                model.memberId = it.id
                model.bookmarkedData.value = it.bookmarked ?: false
            }
            // A member whose user is null also satisfies != userId, so it can be picked as the
            // other member; otherUserId then falls back to 0.
            item.members.find { it.user?.userId != userId }?.let {
                model.otherUserId = it.user?.userId ?: 0
            }

            // get last seen message
            Log.v("lastSeenMessage-user", userId.toString())
            model.lastSeenMessageId = item.members.find { it.user?.userId == userId }?.lastSeenMessage?.id
            Log.v("lastSeenMessage-id", model.lastSeenMessageId.toString())
            model.lastSeenDate = item.members.find { it.user?.userId == userId }?.lastSeenMessage?.createdAt
            Log.v("lastSeenMessage-date", model.lastSeenDate.toString())

            // Reading view throws when no view is attached, so the member-detail request is
            // skipped then and only the messages are loaded.
            if (runCatching { model.view }.isSuccess) {
                item.members.find { it.user?.userId != userId }?.let {
                    model.disposables.addAll(model.repository.getConversationMembersDetail(it._id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ data ->
                                (data.user?.disabled).let { disabled ->
                                    if (disabled == true) {
                                        model.view.onChatDisabled()
                                    } else {
                                        model.memberData.value = data
                                        model.view.onUserNameUpdated(
                                            data.user?.firstName ?: "",
                                            data.user?.lastName ?: ""
                                        )
                                        model.view.onOriginalLanguageUpdated(data.original_language)
                                    }
                                }
                            }, { error -> error.printStackTrace() }))
                }
            }
            // Called even without a view, but loadMessages casts view to MessagingFragment, so
            // binding needs an attached fragment in practice.
            model.loadMessages()
        }

        @JvmStatic
        fun createMessageItem(model: MessagingViewModel, content: String = "", type: String = "", contentUrl: String? = null, pending: Boolean = false) = ConversationMessageItem(
            "",
            "",
            null,
            content,
            "",
            model.userId,
            contentUrl?.let { AttachmentFile(url = it, mimeType = type) },
            false,
            pending,
            UUID.randomUUID().toString()
        )
    }

    /**
     * Page 1 uses the full-screen loader and later pages use the bottom progress bar; the success
     * and error branches check pageNumber again to undo the matching indicator.
     */
    fun loadMessages() {
        (view as MessagingFragment).run { if (pageNumber == 1) setLoading(true) else {
            isLoadingMore = true
            binding.loadMoreProgressBar.visibility = View.VISIBLE
        } }
        // Fetches newest-first ("desc"), pageSize 10 per request, bounded by the last-seen date
        // or, failing that, the construction time.
        disposables.addAll(repository.getMessages("desc", lastSeenDate ?: createdAtTimeStamp, null, conversationIri, pageNumber, pageSize).map { it.items }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    (view as MessagingFragment).run { if (pageNumber == 1) {
                        messagesData.value =  data
                        // Scrolls to the bottom first, then jumps to the first new-messages
                        // divider if the page has one, so the divider wins.
                        scrollToBottom()
                        data.firstOrNull { it.isNewsMessageDivider }?.localId?.let { scrollToLocalId(it) }
                        setLoading(false)
                    } else {
                        messagesData.value =  data
                        isLoadingMore = false
                        binding.loadMoreProgressBar.visibility = View.GONE
                    } }
                }, { data ->
                    (view as MessagingFragment).run { if (pageNumber == 1) {
                        // A first-page failure shows a blocking alert, while a failed later page
                        // only shows a long toast and keeps the loaded messages.
                        showAlert(getErrorMessage(data))
                        setLoading(false)
                    } else {
                        showToast(getErrorMessage(data), Toast.LENGTH_LONG)
                        isLoadingMore = false
                        binding.loadMoreProgressBar.visibility = View.GONE
                    } }
                }))
    }

    fun sendText(value: String) {
        val item = createMessageItem(this, content = value, pending = true)
        (view as MessagingFragment).onSendStarted(item)
        // The sender is sent as the "/users/{id}" path of the current user, along with the
        // placeholder's localId.
        disposables.addAll(repository.sendTextMessage(SendTextMessageRequestModel(value, conversationIri, "/users/$userId", item.localId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ messageItem ->
                    (view as MessagingFragment).onNewMessage(messageItem)
                }, {
                    (view as MessagingFragment).onSendFailed(item)
                }))
    }

    fun updateConversationState(bookmarked: Boolean?, subject: String?, position: Int?) {
        // Set before the request and cleared on both success and error, so callers can tell an
        // update is still in flight.
        isStateUpdating = true
        disposables.addAll(repository.updateConversationState(memberId, UpdateConversationStateRequestModel(bookmarked = bookmarked, lastSeenMessage = subject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isStateUpdating = false
                    // A null bookmarked means only the last-seen message changed, so the bookmark
                    // LiveEvents keep their values.
                    bookmarked?.let { value ->
                        bookmarkedData.value = value
                        bookmarkUpdateData.value = value
                    }
                    // position is handed back only when given, letting the fragment refresh that
                    // one row.
                    position?.let { (view as MessagingFragment).onConversationStateUpdated(it) }
                }, {
                    isStateUpdating = false
                    view.onMessageError(it)
                })
            )
    }

    fun sendPhoto (part: MultipartBody.Part, name: String?, item: ConversationMessageItem? = null) {
        // A passed item is resent under its existing localId; otherwise a new image placeholder is
        // made, with the name as its temporary URL.
        val message = item ?: createMessageItem(this, contentUrl = name, type = "image")
        (view as MessagingFragment).onSendStarted(message)
        // Registered before uploading so the body can be found by localId while the upload is
        // pending.
        message.localId.let { pendingUploads[it] = AudioMultiPartBody(part) }
        disposables.addAll(repository.uploadAttachmentPhoto(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ attachment ->
                    (view as MessagingFragment).onAttachmentUploaded(message, attachment)
                }, {
                    (view as MessagingFragment).onSendFailed(message)
                }))
    }

    fun sendVoice(part: MultipartBody.Part, name: String?, duration: RequestBody?) {
        val item = createMessageItem(this, contentUrl = name, type = "audio")
        (view as MessagingFragment).onSendStarted(item)
        item.localId.let { pendingUploads[it] = AudioMultiPartBody(part, duration) }
        // A null duration makes the !! throw here, after the placeholder is already shown and
        // registered in pendingUploads.
        disposables.addAll(repository.uploadAttachmentVoices(part, duration!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ attachment ->
                    (view as MessagingFragment).onAttachmentUploaded(item, attachment)
                }, {
                    (view as MessagingFragment).onSendFailed(item)
                }))
    }
}
