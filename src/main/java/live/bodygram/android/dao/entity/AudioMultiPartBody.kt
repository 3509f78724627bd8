/*
 * Pairs an OkHttp multipart file part with a duration request body for an audio upload.
 */
package live.bodygram.android.dao.entity

import okhttp3.MultipartBody
import okhttp3.RequestBody

data class AudioMultiPartBody(
  var file: MultipartBody.Part? = null,
  var duration: RequestBody? = null
)
