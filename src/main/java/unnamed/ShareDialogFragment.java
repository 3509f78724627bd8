/*
 * Shares a drawable resource as a PNG. The image is decoded, written to a fixed file in the app's
 * files dir, turned into a content address by FileProvider and sent with a SEND intent. Any
 * failure outside the write shows a toast, and the dialog is dismissed in every case.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * A dialog that shares a report image (the path's cup dialog): the image goes as a PNG to the
 * apps that take one, through the FileProvider that the manifest declares under the app's
 * package name.
 */
public abstract class ShareDialogFragment extends DialogFragment {

    // ... was ReportClickHandler's case 1.
    public final void shareImage(ImageResource imageResource) {
        ShareDialogFragment dialog = this;
        Context context = dialog.getContext();
        // The value is used as a drawable resource id for decodeResource.
        int resourceId = imageResource.value;
        // Writes the image to the files dir and shares it through the FileProvider
        try {
            // decodeResource returns null for an id it cannot decode. compress then throws inside
            // the inner try, where the error is only logged.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            File filesDir = context.getApplicationContext().getFilesDir();
            // The same file name is reused, so each share overwrites the previous image.
            File file = new File(filesDir, "sprint_report.png");
            // A write failure is only logged, so sharing still goes ahead with whatever
            // the file holds.
            try {
                OutputStream stream = new FileOutputStream(file);
                // The quality argument has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
            } catch (Exception e) {
                Log.e(ShareDialogFragment.class.getSimpleName(), "Error writing bitmap", e);
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            // The flag grants the receiving app read permission on the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a provider declared for this file's directory, or
            // getUriForFile throws IllegalArgumentException and the toast shows.
            intent.putExtra("android.intent.extra.STREAM",
                    FileProvider.getUriForFile(context, "live.bodygram.android", file));
            intent.setType("image/*");
            context.startActivity(intent);
        } catch (Exception e) {
            // A fixed message shown with the long duration, 1.
            Toast.makeText(context,
                    "\u062e\u0637\u0627 \u062f\u0631 \u0628\u0647 \u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc",
                    1).show();
        }
        dialog.dismiss();
    }
}
