/*
 * Describes a live class video whose fields Gson fills from snake_case JSON keys; every field is
 * nullable and stays null when its key is missing.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

data class LiveClass(
	@SerializedName("video_thumbnail")
	val videoThumbnail: String? = null,

	@SerializedName("video_description")
	val videoDescription: String? = null,

	@SerializedName("video_url")
	val videoUrl: String? = null,

	@SerializedName("video_title")
	val videoTitle: String? = null,

	@SerializedName("video_start")
	val videoStart: Long? = null,

	@SerializedName("video_end")
	val videoEnd: Long? = null
)
