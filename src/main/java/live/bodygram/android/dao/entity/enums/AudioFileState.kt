/*
 * Lists the six states a voice attachment passes through on download, upload and playback. Because
 * it is parcelled by name and its declaration order matches the adapter's icon mapping, renaming
 * or reordering constants changes behaviour.
 */
package live.bodygram.android.dao.entity.enums

/**
 * State of a voice message attachment (AttachmentFile.audioFileState), which drives the icon of
 * its row in ConversationAdapter. No caller names a constant: the adapter switches on
 * labels 1 to 6 through its switch mapping, and these are declared in that order: a spinner for
 * 1 and 4, play for 2 and 6, the error icon for 3, pause for 5. AttachmentFile parcels the state
 * by name.
 */
enum class AudioFileState {
    DOWNLOADING,
    DOWNLOADED,
    FAILED,
    UPLOADING,
    PLAYING,
    PAUSED
}
