package live.bodygram.android.dao.entity

import unnamed.JsonName

/**
 * Every field defaults to null, so JSON lacking any key still builds an instance.
 */
data class LiveClass(
	@JsonName("video_thumbnail")
	val videoThumbnail: String? = null,

	@JsonName("video_description")
	val videoDescription: String? = null,

	@JsonName("video_url")
	val videoUrl: String? = null,

	@JsonName("video_title")
	val videoTitle: String? = null,

	@JsonName("video_start")
	val videoStart: Long? = null,

	@JsonName("video_end")
	val videoEnd: Long? = null
)
