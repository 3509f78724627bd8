/*
 * Tracks where each picked image stands between upload and deletion, so every image's state can be
 * shown and changed on its own.
 */
package live.bodygram.android.dao.entity.enums

/**
 * Upload state of a picked image (report photos, payment receipts, highlight covers and posts).
 * HighlightItem and HighlightPost parcel it by name, so renaming a constant breaks old parcels.
 */
enum class ImageUploadingState {
    /** Delete request sent, waiting for the server. */
    DELETING,
    /** Already on the server when loaded, not uploaded in this session. */
    EXIST,
    UPLOADED,
    UPLOADING,
    UPLOADING_CANCELED,
    UPLOADING_FAILED
}
