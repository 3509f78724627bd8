package live.bodygram.android.dao.entity.enums

/**
 * What a picked or uploaded image is for in the highlight admin screens: the highlight's cover or
 * a media post (HighlightAdminViewModel, TaggedDispatcher), or, in HighlightCoverErrorHandler,
 * the highlight itself (its name and cover) or one of its items.
 */
enum class HighlightPickerTarget {
    COVER,
    MEDIA,
    HIGHLIGHT_NAME,
    HIGHLIGHT_ITEM
}
