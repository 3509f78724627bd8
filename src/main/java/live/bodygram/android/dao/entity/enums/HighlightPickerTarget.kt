/*
 * Tells the shared image picking and upload code whether a result belongs to the highlight's cover
 * or to a post.
 */
package live.bodygram.android.dao.entity.enums

/**
 * What a picked or uploaded image is for in the highlight admin screens: the highlight's cover or
 * a media post (HighlightAdminViewModel, TaggedDispatcher, HighlightCoverErrorHandler).
 */
enum class HighlightPickerTarget {
    COVER,
    MEDIA
}
