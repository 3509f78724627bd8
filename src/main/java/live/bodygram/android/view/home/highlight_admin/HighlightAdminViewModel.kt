/*
 * Holds the state of a highlight admin screen: the paged list of highlights, the one highlight
 * being edited, and its story photos, each kept in a StateFlow that the screen collects. Requests
 * go through DataRepository on the io scheduler and come back on the main thread, where result
 * handler objects get the answer along with a reset flag and a kind number. Reordering compares
 * the current ids with originalIds or originalPostIds to raise orderChanged or postsChanged, and
 * checkDirty compares the edited title, publish flag and cover with the original values. A photo
 * upload sends the file first, then creates the photo post from the returned url, and keeps the
 * part and name for each target so retryUpload can send them again.
 */
package live.bodygram.android.view.home.highlight_admin

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import live.bodygram.android.dao.DataRepository
import live.bodygram.android.dao.entity.AttachmentFile
import live.bodygram.android.dao.entity.AudioMultiPartBody
import live.bodygram.android.dao.entity.HighlightCover
import live.bodygram.android.dao.entity.HighlightItem
import live.bodygram.android.dao.entity.HighlightPost
import live.bodygram.android.dao.entity.ReorderHighlightRequestModel
import live.bodygram.android.dao.entity.SaveHighlightPhotoPostRequestModel
import live.bodygram.android.dao.entity.SaveHighlightRequestModel
import live.bodygram.android.dao.entity.enums.HighlightPickerTarget
import live.bodygram.android.dao.entity.enums.ImageUploadingState
import live.bodygram.android.view.base.BaseViewModel
import okhttp3.MultipartBody
import retrofit2.HttpException
import retrofit2.Response
import unnamed.ErrorAwareView
import unnamed.HighlightAdminResultConsumer
import unnamed.HighlightAdminResultHandler
import unnamed.LoadState

/**
 * BaseViewModel gets the same repository, and every Rx subscription below is added to disposables
 * so they can all be disposed together.
 */
class HighlightAdminViewModel(private val dataRepository: DataRepository) :
    BaseViewModel<ErrorAwareView>(dataRepository) {

    /**
     * The highlight list in display order; swapHighlights renumbers each item's position to its
     * 1-based index so positions follow the list order.
     */
    val highlightsState = MutableStateFlow<List<HighlightItem>>(emptyList())
    val highlightsFlow: StateFlow<List<HighlightItem>> = highlightsState.asStateFlow()

    val loadState = MutableStateFlow<LoadState>(LoadState.Idle)
    val loadStateFlow: StateFlow<LoadState> = loadState.asStateFlow()
    val refreshing = MutableStateFlow(false)
    val refreshingFlow: StateFlow<Boolean> = refreshing.asStateFlow()
    val canLoadMore = MutableStateFlow(false)
    val canLoadMoreFlow: StateFlow<Boolean> = canLoadMore.asStateFlow()
    val placeholderVisible = MutableStateFlow(false)
    val placeholderVisibleFlow: StateFlow<Boolean> = placeholderVisible.asStateFlow()

    /**
     * Page size sent with each getHighlights call; highlightPage is the page requested next and
     * starts at 1.
     */
    val pageSize = 30
    var highlightPage = 1
    /**
     * While this is true, loadHighlights returns at once, so list requests never overlap.
     */
    var highlightsLoading = false
    var totalPages = 0

    /**
     * Ids in the order last taken as the server's; updateOrderChanged compares the current list
     * with them, so moving items back to that order clears orderChanged.
     */
    var originalIds: List<Int> = emptyList()
    val orderChanged = MutableStateFlow(false)
    val orderChangedFlow: StateFlow<Boolean> = orderChanged.asStateFlow()
    // Set while POST /highlights/reorder runs (ReorderHighlightsAction), so the order is sent once.
    val reorderInProgress = MutableStateFlow(false)
    private val extraFlag = MutableStateFlow(false)
    val extraFlagFlow: StateFlow<Boolean> = extraFlag.asStateFlow()

    /**
     * The highlight being edited, or null when none is open; resetAll sets it back to null.
     */
    val currentHighlight = MutableStateFlow<HighlightItem?>(null)
    val currentHighlightFlow: StateFlow<HighlightItem?> = currentHighlight.asStateFlow()
    val hasChanges = MutableStateFlow(false)
    val hasChangesFlow: StateFlow<Boolean> = hasChanges.asStateFlow()
    val saveEnabled = MutableStateFlow(false)
    val saveEnabledFlow: StateFlow<Boolean> = saveEnabled.asStateFlow()
    /**
     * Replays the last event to a new collector and buffers up to five more, so an event sent
     * before the screen starts collecting is still delivered.
     */
    val events = MutableSharedFlow<Any>(replay = 1, extraBufferCapacity = 5)
    val eventsFlow: SharedFlow<Any> = events.asSharedFlow()
    /**
     * Values as loaded, which checkDirty compares against; the title is trimmed on both sides
     * before comparing.
     */
    var originalTitle: String = ""
    var originalPublished: Boolean? = null
    var originalCoverIri: String? = null
    val coverChanged = MutableStateFlow(false)
    val coverChangedFlow: StateFlow<Boolean> = coverChanged.asStateFlow()
    val postsRefreshing = MutableStateFlow(false)
    val postsRefreshingFlow: StateFlow<Boolean> = postsRefreshing.asStateFlow()
    val postsLoadingMore = MutableStateFlow(false)
    val postsLoadingMoreFlow: StateFlow<Boolean> = postsLoadingMore.asStateFlow()
    val postsHasMore = MutableStateFlow(false)
    val postsHasMoreFlow: StateFlow<Boolean> = postsHasMore.asStateFlow()
    /**
     * True while the stable photo ids differ from originalPostIds; savePostOrder does nothing
     * unless it is set.
     */
    val postsChanged = MutableStateFlow(false)
    /**
     * True while a photo reorder request is running, so savePostOrder sends only one at a time.
     */
    val mediaChanged = MutableStateFlow(false)
    val mediaChangedFlow: StateFlow<Boolean> = mediaChanged.asStateFlow()

    var originalPostIds: List<Int> = emptyList()
    val postPageSize = 30
    var postPage = 1
    var postsLoading = false
    /**
     * The latest media upload or photo post creation; starting a new one disposes the previous
     * one, so only one media job runs at a time.
     */
    private var uploadDisposable: Disposable? = null
    /**
     * Cleared when a new media upload starts and by clearUpload, so a retry only reuses a url from
     * the current upload.
     */
    private var pendingMediaUrl: String? = null
    /**
     * Multipart body and file name stored under the keyFor target ("cover" or "media") for
     * retryUpload; a later upload for the same target replaces them.
     */
    private val uploadBodies = HashMap<String, AudioMultiPartBody>()
    private val uploadNames = HashMap<String, String?>()

    /**
     * True while photos are loading or more pages may follow; swapPosts refuses to move photos
     * then, so photos can only be moved once every page is loaded and no request is running.
     */
    fun isBusy(): Boolean {
        return postsLoading ||
            postsRefreshing.value ||
            postsLoadingMore.value ||
            postsHasMore.value
    }

    /**
     * Requests one page of highlights. A reset starts again from page 1; otherwise the next page
     * is requested only if canLoadMore is true. The result and the error go to
     * HighlightAdminResultHandler with the reset flag and kind 0 or 1.
     */
    fun loadHighlights(reset: Boolean) {
        if (highlightsLoading) {
            return
        }
        if (reset) {
            highlightPage = 1
            refreshing.value = false
            // On a reset, a screen already in Loading, Error or Empty shows the placeholder; any
            // other state goes back to Idle.
            val hasItems = loadState.value is LoadState.Loading || loadState.value is LoadState.Error || loadState.value is LoadState.Empty
            if (hasItems) {
                placeholderVisible.value = true
            } else {
                loadState.value = LoadState.Idle
            }
        } else {
            if (!canLoadMore.value) {
                return
            }
            // A next-page load sets refreshing, while a reset clears it.
            refreshing.value = true
        }
        highlightsLoading = true
        val targetPage = highlightPage
        disposables.add(
            dataRepository.getHighlights(null, targetPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HighlightAdminResultHandler(this, reset, 0), HighlightAdminResultHandler(this, reset, 1))
        )
    }

    fun loadPosts(reset: Boolean) {
        val current = currentHighlight.value
        // Returns when no saved highlight is open (id 0 is one not yet created), when a load is
        // already running, or when this is a next-page call and postsHasMore is false.
        if (current == null || current.id == 0 || postsLoading || !(reset || postsHasMore.value)) {
            return
        }
        if (reset) {
            postPage = 1
            postsLoadingMore.value = false
            // The refreshing indicator shows only when the highlight has no photos yet; otherwise
            // the shown photos stay while page 1 reloads.
            postsRefreshing.value = current.items.isNullOrEmpty()
        } else {
            postsLoadingMore.value = true
        }
        postsLoading = true
        // The result and the error go to HighlightAdminResultHandler with kinds 2 and 3.
        disposables.add(
            dataRepository.getHighlightItemPosts(current.id, postPage, postPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HighlightAdminResultHandler(this, reset, 2), HighlightAdminResultHandler(this, reset, 3))
        )
    }

    /**
     * Moves one item from fromPosition to toPosition, shifting the items between them, then
     * renumbers positions from 1. Example: ids [5,7,9] moved from 0 to 2 become [7,9,5] with
     * positions 1,2,3. An index outside the list leaves the list unchanged.
     */
    fun swapHighlights(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) {
            return
        }
        do {
            val current = highlightsState.value
            val newList = if (fromPosition !in current.indices || toPosition !in current.indices) {
                current
            } else {
                current.toMutableList().apply {
                    add(toPosition, removeAt(fromPosition))
                }.mapIndexed { index, item ->
                    item.copy(position = index + 1)
                }
            }
            // If another write changed the list after it was read, compareAndSet fails and the
            // whole move is redone on the newer list, so that write is not overwritten.
            val updated = highlightsState.compareAndSet(current, newList)
        } while (!updated)
        // Runs even when nothing moved; orderChanged is then set from the unchanged list.
        updateOrderChanged()
    }

    /**
     * A refresh is dropped while the order has unsaved local changes, so the server list does not
     * replace them; during a running load it only shows the placeholder.
     */
    fun handleRefresh() {
        if (orderChanged.value) {
            placeholderVisible.value = false
            return
        }
        if (highlightsLoading) {
            placeholderVisible.value = true
            return
        }
        loadHighlights(reset = true)
    }

    fun updateOrderChanged() {
        val currentIds = highlightsState.value.map { it.id }
        // Uses list equality, so any difference in order, count or ids makes it true.
        orderChanged.value = currentIds != originalIds
    }

    /**
     * Swaps two saved photos, unlike swapHighlights, which moves one item and shifts the rest.
     * Indices count only stable photos (not uploading, id not 0); these are renumbered from 1 and
     * the uploading ones are kept after them. Example: stable ids [3,4,8] with from 0 and to 2
     * become [8,4,3] with positions 1,2,3.
     */
    fun swapPosts(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) {
            return
        }
        if (isBusy()) {
            return
        }
        do {
            val current = currentHighlight.value
            val newValue = if (current == null) {
                null
            } else {
                val existingItems = current.items ?: emptyList()
                val stableItems = existingItems.filterNotNull().filter { !isUploading(it.state) && it.id != 0 }.toMutableList()
                // The exact complement of the stable filter, null entries included, so no item is
                // dropped when the two lists are joined.
                val uploadingItems = existingItems.filter { it == null || isUploading(it.state) || it.id == 0 }
                if (fromPosition !in stableItems.indices || toPosition !in stableItems.indices) {
                    current
                } else {
                    val moved = stableItems[fromPosition]
                    stableItems[fromPosition] = stableItems[toPosition]
                    stableItems[toPosition] = moved
                    val normalized = stableItems.mapIndexed { index, item ->
                        item.copy(position = index + 1)
                    } + uploadingItems
                    current.copy(items = normalized)
                }
            }
            val updated = currentHighlight.compareAndSet(current, newValue)
        } while (!updated)
        updatePostOrderChanged()
    }

    /**
     * Sets the state of the photo with that id and leaves the other photos and null entries as
     * they are; if no id matches, the list is still copied with no change.
     */
    fun updatePostState(postId: Int, state: ImageUploadingState) {
        currentHighlight.update { current ->
            current?.copy(items = current.items?.map { post ->
                if (post != null && post.id == postId) post.copy(state = state) else post
            })
        }
    }

    /** The title as typed; save follows whether the form differs from the server's. */
    fun updateTitle(title: String) {
        // The title is stored untrimmed; trimming happens only in checkDirty and saveCurrentItem.
        currentHighlight.update { it?.copy(title = title) }
        checkDirty()
    }

    // stands in DispatchingFunction case 13: the publish switch saves the highlight at once.
    fun setPublished(published: Boolean) {
        // Does nothing when no highlight is open or the flag already matches, so setting the same
        // value sends no request.
        val viewModel = this
        val itemState = viewModel.currentHighlight
        val current = itemState.value as HighlightItem?
        if (current != null && current.isPublished != published) {
            var expected: Any?
            var updated: HighlightItem?
            do {
                val latest = itemState.value
                expected = latest
                val latestItem = latest as HighlightItem?
                if (latestItem != null) {
                    updated = latestItem.copy(isPublished = published)
                } else {
                    updated = null
                }
            } while (!itemState.compareAndSet(expected as HighlightItem?, updated))
            // The save sends the value just written, because saveCurrentItem reads
            // currentHighlight again.
            viewModel.saveCurrentItem()
        }
    }

    /**
     * Sends the highlight's title, place, published flag and cover: a new one (id 0) with POST
     * /highlights, a saved one with PUT /highlights/{id}. The answer lets the highlight go and
     * reloads the list (HighlightAdminResultConsumer kinds 0 and 1).
     */
    fun saveCurrentItem() {
        // With no highlight open, nothing is sent and loading is not shown.
        val current = currentHighlight.value ?: return
        view.showLoading(true)
        // The title is sent trimmed and the two nulls are left empty; the cover is the newly
        // uploaded IRI if there is one, else the IRI of the server's cover.
        val request = SaveHighlightRequestModel(current.title?.trim(), current.position, current.isPublished, null, null,
            current.coverAttachmentIri ?: current.cover?.id_IRI)
        val save = if (current.id == 0) dataRepository.createHighlightItem(request) else dataRepository.updateHighlightItem(current.id, request)
        disposables.add(save
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HighlightAdminResultConsumer(this, 0, 0), HighlightAdminResultConsumer(this, 1, 0)))
    }

    /**
     * A story photo goes: its page (DELETE /highlight_item_photos/{id}), then the photo itself
     * (DELETE /highlight/highlight_attachment_photos/{id}). It shows as deleting until both are done.
     */
    fun deletePost(post: HighlightPost) {
        // The photo is marked DELETING first, so it shows as going and hasDeletingPosts reports
        // true.
        updatePostState(post.id, ImageUploadingState.DELETING)
        // A missing or non-numeric attachment id skips the second delete, and the chain ends after
        // the page delete.
        val attachmentId = post.attachment?.id?.toIntOrNull()
        // successful turns a non-2xx answer into an error, so a refused first delete stops the
        // chain and goes to the error branch.
        disposables.add(dataRepository.deleteHighlightPhotoPost(post.id).map(::successful)
            .flatMap { if (attachmentId == null) io.reactivex.rxjava3.core.Single.just(it) else dataRepository.deleteHighlightAttachmentPhoto(attachmentId).map(::successful) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // On success the photo is removed from the list and from originalPostIds, so the
                // removal alone does not count as a reorder.
                currentHighlight.update { it?.copy(items = it.items?.filterNot { item -> item.id == post.id }) }
                originalPostIds = originalPostIds - post.id
                updatePostOrderChanged()
            }, { error ->
                updatePostState(post.id, ImageUploadingState.EXIST)
                BaseViewModel.handleError(error, view)
            }))
    }

    /**
     * The story photos' order within the highlight (POST /highlights/{id}/items/reorder), once
     * swapPosts changed it; mediaChanged holds while it is sent (HighlightAdminResultConsumer
     * kind 4 on failure).
     */
    fun savePostOrder() {
        val current = currentHighlight.value ?: return
        // Skips when a reorder is already being sent, or when the order still matches
        // originalPostIds.
        if (mediaChanged.value || !postsChanged.value) {
            return
        }
        val posts = getStablePosts()
        mediaChanged.value = true
        view.showLoading(true)
        // Maps each stable photo id to its 1-based place. Example: ids [8,4,3] send 8 to 1, 4 to 2
        // and 3 to 3.
        val request = ReorderHighlightRequestModel(posts.mapIndexed { index, post -> post.id to index + 1 }.toMap())
        disposables.add(dataRepository.reorderHighlightItemPosts(current.id, request).map(::successful)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The sent order becomes the new baseline, so postsChanged turns false.
                originalPostIds = posts.map { it.id }
                updatePostOrderChanged()
                mediaChanged.value = false
                view.hideLoading()
            }, HighlightAdminResultConsumer(this, 4, 0)))
    }

    /** A refused answer fails the call, as one that never came does. */
    private fun successful(response: Response<Any?>): Response<Any?> {
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        return response
    }

    /**
     * Sets coverChanged when the title, the published flag or the cover IRI differs from its
     * original. coverChanged reflects all three differences, not only the cover, and is false when
     * no highlight is open.
     */
    fun checkDirty() {
        val current = currentHighlight.value ?: run {
            coverChanged.value = false
            return
        }
        // While a cover upload is running or has failed, the original IRI counts as the current
        // one, so an unfinished cover does not mark the form as changed.
        val currentCoverIri = if (current.coverState == ImageUploadingState.UPLOADING || current.coverState == ImageUploadingState.UPLOADING_FAILED) {
            originalCoverIri
        } else {
            current.coverAttachmentIri ?: current.cover?.id_IRI
        }
        // A null title counts as empty, and both sides are trimmed, so added spaces alone are not
        // a change.
        val titleChanged = (current.title ?: "").trim() != originalTitle.trim()
        val publishChanged = current.isPublished != originalPublished
        val coverIriChanged = currentCoverIri != originalCoverIri
        coverChanged.value = titleChanged || publishChanged || coverIriChanged
    }

    fun updatePostOrderChanged() {
        postsChanged.value = getPostIds() != originalPostIds
    }

    /**
     * Photos that have a server id and are not uploading, in list order; the order that is
     * compared and sent uses only these.
     */
    private fun getStablePosts(): List<HighlightPost> {
        val items = currentHighlight.value?.items ?: emptyList()
        return items.filterNotNull().filter { !isUploading(it.state) && it.id != 0 }
    }

    fun getPostIds(): List<Int> {
        return getStablePosts().map { it.id }
    }

    /**
     * Stops any media upload and clears every per-highlight value, including the stored data for
     * both upload targets; clearUpload removes only the media entries, so the cover entries are
     * cleared afterwards.
     */
    fun resetAll() {
        uploadDisposable?.dispose()
        uploadDisposable = null
        clearUpload()
        resetPostState()
        currentHighlight.value = null
        hasChanges.value = false
        originalTitle = ""
        originalPublished = null
        originalCoverIri = null
        coverChanged.value = false
        uploadBodies.clear()
        uploadNames.clear()
    }


    /**
     * Creates the photo post for an uploaded file url, at the upload placeholder's position or
     * after the last saved photo. Without an open highlight or its IRI, the placeholder is marked
     * failed instead. On success the placeholders are removed and the photos reload from page 1.
     */
    fun savePhoto(url: String) {
        val current = currentHighlight.value

        val highlightId: String? = current?.id_IRI
        if (current == null || highlightId.isNullOrBlank()) {
            markUploadFailed()
            return
        }

        val uploading = findUploadingPost(current)
        // Example: saved positions 1, 2 and 5 with no placeholder give 6.
        val position = uploading?.position ?: nextPosition(current)
        val uploadingUrl = uploading?.attachment?.url
        // Keeps the placeholder's own url, so its preview stays while the post is created.
        upsertUploadingPost(uploadingUrl, ImageUploadingState.UPLOADING)
        val request = SaveHighlightPhotoPostRequestModel(url, position, highlightId)
        val disposable = dataRepository.createHighlightPhotoPost(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    discardUploads()
                    loadPosts(true)
                },
                { throwable ->
                    throwable.printStackTrace()
                    markUploadFailed()
                }
            )
        // Replaces the previous media job; disposing that job drops its callbacks.
        uploadDisposable?.dispose()
        uploadDisposable = disposable
        disposables.add(disposable)
    }

    /**
     * For media with a remembered url, it only creates the post again; otherwise it sends the
     * stored body again, and returns if no body is stored.
     */
    fun retryUpload(target: HighlightPickerTarget) {
        val key = keyFor(target)
        if (target == HighlightPickerTarget.MEDIA) {
            val url = pendingMediaUrl
            if (!url.isNullOrBlank()) {
                upsertUploadingPost(uploadNames[key], ImageUploadingState.UPLOADING)
                savePhoto(url)
                return
            }
        }
        val body = uploadBodies[key] ?: return
        val part = body.file ?: return
        uploadAttachment(target, part, uploadNames[key])
    }

    /**
     * Sends one file for the cover or for a story photo. A media upload is refused while any photo
     * is UPLOADING; a failed one (UPLOADING_FAILED) does not block and its placeholder is reused.
     */
    fun uploadAttachment(target: HighlightPickerTarget, part: MultipartBody.Part, filename: String?) {
        val key = keyFor(target)
        if (target == HighlightPickerTarget.MEDIA &&
            currentHighlight.value?.items?.any { it?.state == ImageUploadingState.UPLOADING } == true
        ) {
            return
        }
        // The part and name are stored before sending, so retryUpload can send them again after a
        // failure.
        uploadBodies[key] = AudioMultiPartBody(part)
        uploadNames[key] = filename
        if (target == HighlightPickerTarget.MEDIA) {
            pendingMediaUrl = null
        }
        when (target) {
            // Until the answer arrives, the cover holds the file name as its url.
            HighlightPickerTarget.COVER -> currentHighlight.update {
                it?.copy(cover = HighlightCover(url = filename), coverState = ImageUploadingState.UPLOADING)
            }
            HighlightPickerTarget.MEDIA -> upsertUploadingPost(filename, ImageUploadingState.UPLOADING)
        }
        val disposable = dataRepository.uploadHighlightAttachmentPhoto(part)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    val urlValue = response.url
                    // A blank url counts as no url.
                    val applied = urlValue?.takeIf { it.isNotBlank() }

                    if (target == HighlightPickerTarget.COVER) {
                        // A cover upload that succeeded no longer needs its retry data.
                        uploadBodies.remove(key)
                        uploadNames.remove(key)
                        val coverIri = response.idIRI
                        currentHighlight.update {
                            val updatedCover = (applied ?: filename)
                            // The url falls back to filename when the answer has none. A url
                            // without an IRI sets the new cover with no attachment IRI; a url with
                            // an IRI sets both; an IRI alone keeps the old cover image; with
                            // neither, the upload is marked failed.
                            when {
                                updatedCover != null && updatedCover.isNotBlank() && coverIri.isNullOrBlank() ->
                                    it?.copy(
                                        cover = HighlightCover(url = updatedCover),
                                        coverState = ImageUploadingState.EXIST,
                                        coverAttachmentIri = null
                                    )
                                updatedCover != null && updatedCover.isNotBlank() ->
                                    it?.copy(
                                        cover = HighlightCover(url = updatedCover, id = null, id_IRI = coverIri),
                                        coverState = ImageUploadingState.EXIST,
                                        coverAttachmentIri = coverIri
                                    )
                                !coverIri.isNullOrBlank() ->
                                    it?.copy(
                                        coverState = ImageUploadingState.EXIST,
                                        coverAttachmentIri = coverIri
                                    )
                                else ->
                                    it?.copy(coverState = ImageUploadingState.UPLOADING_FAILED)
                            }
                        }
                        // The form is checked again, since the cover IRI may now differ from the
                        // original.
                        checkDirty()
                        return@subscribe
                    }
                    // A media answer without a url cannot be turned into a post.
                    if (applied == null) {
                        markUploadFailed()
                        return@subscribe
                    }
                    // Remembered so that a failed post creation can be retried without re-uploading
                    pendingMediaUrl = applied
                    savePhoto(applied)
                },
                { throwable ->
                    throwable.printStackTrace()
                    if (target == HighlightPickerTarget.COVER) {
                        currentHighlight.update {
                            // A failed cover goes back to the original IRI, so checkDirty does not
                            // count it as a change.
                            it?.copy(coverAttachmentIri = originalCoverIri, coverState = ImageUploadingState.UPLOADING_FAILED)
                        }
                        checkDirty()
                        return@subscribe
                    }
                    markUploadFailed()
                }
            )
        // Only media replaces uploadDisposable; a cover upload runs alongside it.
        if (target == HighlightPickerTarget.MEDIA) {
            uploadDisposable?.dispose()
            uploadDisposable = disposable
            disposables.add(disposable)
        } else {
            disposables.add(disposable)
        }
    }

    /**
     * Gives the first uploading or failed photo the new state and, when url is not blank, the new
     * url. If no such photo exists, a placeholder with id 0 is appended after the last saved
     * position.
     */
    private fun upsertUploadingPost(url: String?, state: ImageUploadingState) {
        currentHighlight.update { current ->
            if (current == null) {
                return@update null
            }
            val items = (current.items ?: emptyList()).toMutableList()
            val index = items.indexOfFirst { post -> isUploading(post?.state) }
            val updated = if (index >= 0) {
                val post = items[index]
                post?.copy(
                    attachment = withUrl(url, post.attachment),
                    state = state
                ) ?: HighlightPost(
                    id = 0,
                    position = nextPosition(current),
                    attachment = withUrl(url, null),
                    state = state
                )
            } else {
                HighlightPost(
                    id = 0,
                    position = nextPosition(current),
                    attachment = withUrl(url, null),
                    state = state
                )
            }
            if (index >= 0) {
                items[index] = updated
            } else {
                items.add(updated)
            }
            current.copy(items = items)
        }
    }

    fun markUploadFailed() {
        // Keeps the placeholder's url, so the failed preview still shows.
        val uploadingUrl = findUploadingPost(currentHighlight.value)?.attachment?.url
        upsertUploadingPost(uploadingUrl, ImageUploadingState.UPLOADING_FAILED)
    }

    /**
     * True while any photo is deleting, uploading or has failed to upload.
     */
    fun hasDeletingPosts(): Boolean {
        val current = currentHighlight.value ?: return false
        return current.items?.any { it?.state == ImageUploadingState.DELETING || isUploading(it?.state) } == true
    }

    fun resetPostState() {
        postPage = 1
        postsLoading = false
        postsRefreshing.value = false
        postsLoadingMore.value = false
        postsHasMore.value = false
        originalPostIds = emptyList()
        postsChanged.value = false
        mediaChanged.value = false
    }

    /**
     * Removes every placeholder, uploading or failed, together with the media retry data.
     */
    fun discardUploads() {
        uploadDisposable?.dispose()
        uploadDisposable = null
        currentHighlight.update {
            it?.copy(items = it.items?.filterNot { item -> isUploading(item?.state) })
        }
        clearUpload()
    }

    fun clearUpload() {
        pendingMediaUrl = null
        val targetKey = keyFor(HighlightPickerTarget.MEDIA)
        uploadBodies.remove(targetKey)
        uploadNames.remove(targetKey)
    }

    private fun keyFor(target: HighlightPickerTarget): String {
        return when (target) {
            HighlightPickerTarget.COVER -> "cover"
            HighlightPickerTarget.MEDIA -> "media"
        }
    }

    companion object {
        /**
         * One more than the highest position among photos that are not uploading, or 1 when there
         * are none; null entries and null positions are skipped.
         */
        private fun nextPosition(item: HighlightItem): Int {
            return (item.items.orEmpty()
                .mapNotNull { if (!isUploading(it?.state)) it?.position else null }
                .maxOrNull() ?: 0) + 1
        }

        fun findUploadingPost(item: HighlightItem?): HighlightPost? {
            return item?.items.orEmpty().firstOrNull { isUploading(it?.state) }
        }

        fun isUploading(state: ImageUploadingState?): Boolean {
            // Failed uploads count as uploading, so they stay out of the stable list and keep
            // their placeholder slot.
            return state == ImageUploadingState.UPLOADING || state == ImageUploadingState.UPLOADING_FAILED
        }

        /**
         * A blank url keeps the attachment as it is, which may be null; otherwise the attachment
         * is copied with the new url, or a new one is made.
         */
        private fun withUrl(url: String?, current: AttachmentFile?): AttachmentFile? {
            return if (url.isNullOrBlank()) {
                current
            } else {
                current?.copy(
                    url = url
                ) ?: AttachmentFile(url = url)
            }
        }



        /**
         * Takes each server field where present and keeps the local one otherwise, except
         * position, which always comes from the server. A cover upload that is running or has
         * failed keeps its state; otherwise a cover with a url becomes EXIST.
         */
        private fun mergeHighlight(server: HighlightItem, current: HighlightItem): HighlightItem {
            val cover = server.cover ?: current.cover
            return current.copy(
                id_IRI = server.id_IRI ?: current.id_IRI,
                title = server.title ?: current.title,
                position = server.position,
                isPublished = server.isPublished ?: current.isPublished,
                cover = cover,
                coverAttachmentIri = cover?.id_IRI ?: current.coverAttachmentIri,
                coverState = if (current.coverState == ImageUploadingState.UPLOADING || current.coverState == ImageUploadingState.UPLOADING_FAILED) {
                    current.coverState
                } else if (!cover?.url.isNullOrBlank()) {
                    ImageUploadingState.EXIST
                } else {
                    current.coverState
                },
                updatedAt = server.updatedAt ?: current.updatedAt
            )
        }

        /**
         * Orders the stable photos by originalPostIds and renumbers them from 1, then adds stable
         * photos missing from that list, then the uploading ones. Ids with no matching photo are
         * skipped. Example: order [4,3] with stable [3,4,9] gives [4,3,9], with 4 at position 1
         * and 3 at position 2, while 9 keeps its position.
         */
        fun mergePosts(viewModel: HighlightAdminViewModel) {
            val serverOrder = viewModel.originalPostIds
            viewModel.currentHighlight.update { current ->
                if (current == null) {
                    return@update null
                }
                val existing = current.items ?: emptyList()
                val uploading = existing.filter { it == null || isUploading(it.state) || it.id == 0 }
                val stable = existing.filterNotNull().filter { !isUploading(it.state) && it.id != 0 }
                val map = stable.associateBy { it.id }
                val ordered = serverOrder.mapIndexedNotNull { index, id ->
                    map[id]?.copy(position = index + 1)
                }
                val extra = stable.filter { !serverOrder.contains(it.id) }
                current.copy(items = ordered + extra + uploading)
            }
            // The merged order counts as the saved one.
            viewModel.postsChanged.value = false
        }
    }
}
