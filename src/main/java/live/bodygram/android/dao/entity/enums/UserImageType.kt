/*
 * Names the three body photo angles and the lower-case title each one is stored under.
 */
package live.bodygram.android.dao.entity.enums

/**
 * The three body photos of a sprint report. The key is sent as the "title" part of
 * POST /report_images and compared with SprintImage.title to find a stored photo, so it must
 * match the server's titles.
 */
enum class UserImageType(val key: String) {
    FRONT("front"),
    SIDE("side"),
    REAR("rear")
}
