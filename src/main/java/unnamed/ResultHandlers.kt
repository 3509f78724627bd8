/*
 * Handles activity results by kind, and only kind 26 is acted on. The picked image gets a name
 * from displayName and a file from cacheFile, its bytes are copied into that file, and the file is
 * sent as a multipart upload through the editor's view model for its pickerTarget. cacheFile keeps
 * only the last part of the name, so a name like a/b.png is stored as b.png in the cache dir, and
 * ".." becomes image.jpg.
 */
package unnamed

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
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
        // Kinds other than 26 match no branch and do nothing.
        when (kind) {
            26 -> {
                val uri = result.data?.data
                // A cancelled pick or a result without an address returns here, before any file is
                // created or sent.
                if (result.resultCode != Activity.RESULT_OK || uri == null) {
                    return
                }
                val name = displayName(fragment.requireContext(), uri, "image.jpg")
                val file = cacheFile(fragment.requireContext(), name, "image.jpg")
                // If openInputStream returns null, the !! throws here. use closes both streams
                // even when the copy fails partway.
                fragment.requireContext().contentResolver.openInputStream(uri)!!.use { input ->
                    file.outputStream().use { input.copyTo(it) }
                }
                val part = MultipartBody.Part.createFormData("file", name, file.asRequestBody("image/*".toMediaTypeOrNull()))
                fragment.viewModel.uploadAttachment(fragment.pickerTarget, part, name)
            }
        }
    }
}

/** The picked file's own name (a content address asks its provider), or the last part of its address. */
fun displayName(context: Context, uri: Uri, fallback: String): String {
    // Addresses that are not content addresses, such as file addresses, have no provider to ask,
    // so their last path segment is used directly.
    if (uri.scheme != ContentResolver.SCHEME_CONTENT) {
        return uri.lastPathSegment ?: fallback
    }
    // A null cursor, an empty cursor or a null name falls through to the last segment. For
    // example, an address ending in /42 gives the name 42.
    context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
        if (it.moveToFirst() && !it.isNull(0)) {
            return it.getString(0)
        }
    }
    return uri.lastPathSegment ?: fallback
}

/** A file of the cache directory under the name's last part, or under fallback where that is no file's name. */
fun cacheFile(context: Context, name: String, fallback: String): File =
    File(context.cacheDir, File(name).name.takeUnless { it.isEmpty() || it == "." || it == ".." } ?: fallback)
