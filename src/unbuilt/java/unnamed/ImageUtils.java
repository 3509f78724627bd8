/*
 * Static helpers used around image loading that share three constants built once in the static
 * initializer. Those constants are the allowed bitmap configs, a default config chosen by SDK
 * level, and an empty OkHttp Headers instance. The helpers close streams quietly, derive a MIME
 * type from a URL's extension, check file URIs for an android_asset first segment, and turn a size
 * into a pixel count.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import java.io.Closeable;

import okhttp3.Headers;

public abstract class ImageUtils {
    public static final Headers emptyHeaders;
    public static final Bitmap.Config[] allowedConfigs;
    public static final Bitmap.Config defaultConfig;

    public static final void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException e) {
            // Runtime exceptions still propagate; only checked exceptions from close are dropped.
            throw e;
        } catch (Exception e) {
        }

    }

    public static final String getMimeType(MimeTypeMap $this$getMimeType, String url) {
        String extension;
        String path;
        if (url != null && !StringExtensionsKt.isBlank(url)) {
            // Strips the fragment, then the query, then keeps the text after the last slash and
            // after the last dot, or empty if there is no dot. For example, a/b.png?x=1#top
            // becomes a/b.png, then b.png, then png.
            path = StringExtensionsKt.substringBefore(url, '#');
            path = StringExtensionsKt.substringBefore(path, '?');
            extension = StringExtensionsKt.substringAfterLast('.', StringExtensionsKt.substringAfterLast('/', path, path), "");

            return $this$getMimeType.getMimeTypeFromExtension(extension);
        } else {
            return null;
        }
    }

    public static final boolean isAndroidAssetUri(Uri $this$isAndroidAssetUri) {
        // Compares the scheme with file and the first path segment with android_asset through
        // dj2.d. An empty segment list gives a null first segment.
        return dj2.d($this$isAndroidAssetUri.getScheme(), "file")
                && dj2.d((String) CollectionUtils.firstOrNull($this$isAndroidAssetUri.getPathSegments()), "android_asset");
    }

    public static final int getDimension(ue6 $this$getDimension, int orientation) {
        // A FixedSize returns its px. Otherwise, orientation ordinal 0 gives Integer.MIN_VALUE,
        // ordinal 1 gives Integer.MAX_VALUE, and any other ordinal reaches
        // ErrorReporter.unreachable.
        if ($this$getDimension instanceof FixedSize) {
            return ((FixedSize) $this$getDimension).px;
        } else {
            int ordinal = WindowUtils.ordinalOf(orientation);
            if (ordinal != 0) {
                if (ordinal == 1) {
                    return Integer.MAX_VALUE;
                }

                ErrorReporter.unreachable();
                return 0;
            } else {
                return Integer.MIN_VALUE;
            }
        }
    }

    static {
        int sdk = Build.VERSION.SDK_INT;
        // From SDK 26, RGBA_F16 is allowed too and the default becomes HARDWARE; below it, only
        // ARGB_8888 is used.
        allowedConfigs = sdk >= 26 ? new Bitmap.Config[]{Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16} : new Bitmap.Config[]{Bitmap.Config.ARGB_8888};
        defaultConfig = sdk < 26 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.HARDWARE;
        emptyHeaders = (new Headers.Builder()).build();
    }
}
