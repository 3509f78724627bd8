/*
 * Streams bytes for a DataSpec through a file descriptor obtained from the content resolver.
 * open() resolves the descriptor, skips to the requested position and works out bytesRemaining.
 * read() then draws from fileInputStream within that bound, and close() releases the stream and
 * the descriptor. Calls must go open, then read, then close. onTransferStart and onTransferEnd are
 * paired through the opened flag.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.media3.datasource.ContentDataSource;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Objects;

/**
 * A {@link BaseDataSource} that reads content and other URIs through an {@link AssetFileDescriptor}
 * obtained from the {@link ContentResolver}.
 */
public final class ContentUriDataSource extends BaseDataSource {

    public final ContentResolver contentResolver;

    /**
     * Set on open and cleared on close, so getUri() returns null outside an open session.
     */
    public Uri uri;
    public AssetFileDescriptor assetFileDescriptor;
    public FileInputStream fileInputStream;
    /**
     * Holds -1 while the remaining length is unknown, and in that case reads are unbounded.
     */
    public long bytesRemaining;
    public boolean opened;

    /** Creates a content URI data source. */
    public ContentUriDataSource(Context context) {
        super( /* isNetwork= */ false);
        contentResolver = context.getContentResolver();
    }

    @Override
    public long open(DataSpec dataSpec) throws ContentDataSource.ContentDataSourceException {
        long requestedLength;
        try {
            // Normalizing the scheme lets the content-scheme comparison below match regardless of
            // letter case.
            Uri openedUri = dataSpec.uri.normalizeScheme();
            requestedLength = dataSpec.length;
            long requestedPosition = dataSpec.position;
            this.uri = openedUri;
            beforeOpen();

            boolean isContentUri = Objects.equals(openedUri.getScheme(), ContentResolver.SCHEME_CONTENT);
            if (isContentUri) {
                Bundle queryArgs = new Bundle();
                // For content URIs, this extra asks the media provider for the original file
                // format rather than a transcoded one.
                queryArgs.putBoolean(MediaStore.EXTRA_ACCEPT_ORIGINAL_MEDIA_FORMAT, true);
                assetFileDescriptor =
                        contentResolver.openTypedAssetFileDescriptor(
                                openedUri, /* mimeType= */ "*/*", queryArgs);
            } else {
                assetFileDescriptor = contentResolver.openAssetFileDescriptor(openedUri, "r");
            }
            // A null descriptor becomes an IOException, which the catch below converts to code
            // 2000.
            if (assetFileDescriptor == null) {
                throw new IOException("Could not open file descriptor for: " + openedUri);
            }
            FileDescriptor fd = assetFileDescriptor.getFileDescriptor();
            long assetFileDescriptorLength = assetFileDescriptor.getLength();
            FileInputStream fileInputStream = new FileInputStream(fd);
            this.fileInputStream = fileInputStream;

            // The requested position lies beyond the known end of the data.
            if (assetFileDescriptorLength != AssetFileDescriptor.UNKNOWN_LENGTH
                    && requestedPosition > assetFileDescriptorLength) {
                throw new ContentDataSource.ContentDataSourceException(null, 2008);
            }

            long assetFileDescriptorOffset = assetFileDescriptor.getStartOffset();
            // The stream starts at the descriptor's start offset within the file, so the skip
            // includes that offset and the result subtracts it again. For example, offset 100 and
            // position 50 skip 150, giving 50.
            long skipped =
                    fileInputStream.skip(assetFileDescriptorOffset + requestedPosition)
                            - assetFileDescriptorOffset;
            if (skipped != requestedPosition) {
                // The skip was not satisfied in full.
                throw new ContentDataSource.ContentDataSourceException(null, 2008);
            }
            if (assetFileDescriptorLength == AssetFileDescriptor.UNKNOWN_LENGTH) {
                FileChannel channel = fileInputStream.getChannel();
                long channelSize = channel.size();
                // A channel size of 0 is treated as unknown length, so bytesRemaining becomes -1
                // rather than 0.
                if (channelSize == 0) {
                    bytesRemaining = -1L;
                } else {
                    bytesRemaining = channelSize - channel.position();
                    if (bytesRemaining < 0) {
                        throw new ContentDataSource.ContentDataSourceException(null, 2008);
                    }
                }
            } else {
                // For example, a descriptor length of 1000 with 50 bytes skipped leaves 950.
                bytesRemaining = assetFileDescriptorLength - skipped;
                if (bytesRemaining < 0) {
                    throw new ContentDataSource.ContentDataSourceException(null, 2008);
                }
            }
        } catch (ContentDataSource.ContentDataSourceException e) {
            throw e;
        } catch (IOException e) {
            throw new ContentDataSource.ContentDataSourceException(
                    e,
                    e instanceof FileNotFoundException
                            ? 2005
                            : 2000);
        }

        // A requested length caps the remaining count. For example, 950 remaining with 100
        // requested leaves 100, and an unknown -1 takes the requested value directly.
        if (requestedLength != -1L) {
            bytesRemaining =
                    bytesRemaining == -1L ? requestedLength : Math.min(bytesRemaining, requestedLength);
        }
        opened = true;
        onTransferStart(dataSpec);
        // With no requested length this may return -1, meaning the length is unknown.
        return requestedLength != -1L ? requestedLength : bytesRemaining;
    }

    @Override
    public void close() throws ContentDataSource.ContentDataSourceException {
        uri = null;
        // The nested finally blocks null both resources and report the transfer end even when a
        // close throws.
        try {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
        } catch (IOException e) {
            throw new ContentDataSource.ContentDataSourceException(e, 2000);
        } finally {
            fileInputStream = null;
            try {
                if (assetFileDescriptor != null) {
                    assetFileDescriptor.close();
                }
            } catch (IOException e) {
                throw new ContentDataSource.ContentDataSourceException(e, 2000);
            } finally {
                assetFileDescriptor = null;
                // onTransferEnd fires only after a successful open, and only once per open.
                if (opened) {
                    opened = false;
                    onTransferEnd();
                }
            }
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws ContentDataSource.ContentDataSourceException {
        // A zero-length request returns 0 before bytesRemaining is checked, so an exhausted source
        // still answers 0 here rather than -1.
        if (readLength == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            return -1;
        } else {
            int bytesRead;
            try {
                // The int cast cannot overflow because the minimum is at most readLength.
                int bytesToRead =
                        bytesRemaining == -1L
                                ? readLength
                                : (int) Math.min(bytesRemaining, readLength);
                bytesRead =
                        fileInputStream.read(buffer, offset, bytesToRead);
            } catch (IOException e) {
                throw new ContentDataSource.ContentDataSourceException(e, 2000);
            }

            if (bytesRead == -1) {
                return -1;
            }

            // The count is decremented only when the length is known, so -1 stays unbounded.
            if (bytesRemaining != -1L) {
                bytesRemaining -= bytesRead;
            }
            onBytesTransferred(bytesRead);
            return bytesRead;
        }
    }

}
