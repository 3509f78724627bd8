package unnamed

import android.app.Activity
import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import java.io.File
import live.bodygram.android.view.home.highlight_admin.HighlightItemEditorFragment
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The screens' activity results by kind. Kind 26: the image picked in the highlight editor is
 * copied to the cache and uploaded for the target the screen picked it for; a cancelled pick does
 * nothing.
 */
class ResultHandlers(private val fragment: HighlightItemEditorFragment, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            26 -> {
                val uri = result.data?.data
                if (result.resultCode != Activity.RESULT_OK || uri == null) {
                    return
                }
                val name = displayName(uri)
                val file = File(fragment.requireContext().cacheDir, File(name).name.takeUnless { it.isEmpty() || it == "." || it == ".." } ?: "image.jpg")
                fragment.requireContext().contentResolver.openInputStream(uri)!!.use { input ->
                    file.outputStream().use { input.copyTo(it) }
                }
                val part = MultipartBody.Part.createFormData("file", name, file.asRequestBody("image/*".toMediaTypeOrNull()))
                fragment.viewModel.uploadAttachment(fragment.pickerTarget, part, name)
            }
        }
    }

    /** The picked file's own name (a content address asks its provider), or the last part of its address. */
    private fun displayName(uri: Uri): String {
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) {
            return uri.lastPathSegment ?: "image.jpg"
        }
        fragment.requireContext().contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) {
                return it.getString(0)
            }
        }
        return uri.lastPathSegment ?: "image.jpg"
    }
}
