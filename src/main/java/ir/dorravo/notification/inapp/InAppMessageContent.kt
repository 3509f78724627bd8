/*
 * JSON-mapped display settings for an in-app message. displayLocation and pageHeight are mutable
 * body properties, so equals, hashCode and copy leave them out.
 */
package ir.dorravo.notification.inapp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class InAppMessageContent(
    @Json(name = "url") val url: String? = null,
    @Json(name = "styles") val style: InAppMessageStyle? = null,
    @Json(name = "display_duration") val displayDuration: Long? = null,
    @Json(name = "should_vertical_drag_dismiss") val dragToDismissEnabled: Boolean = false
) {
    var displayLocation = Alignment.CENTER_MODAL
    var pageHeight: Int = 0

    /**
     * True unless a style exists and sets removeWidthMargin to true, so a null style or a null
     * flag counts as having the margin.
     */
    fun hasWidthMargin() = !(style?.removeWidthMargin ?: false)
}
