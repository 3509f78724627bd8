/*
 * Immutable value holding start positions and sizes for a photo part and a video part, plus the
 * photo's presentation timestamp. Two instances are equal only when all five longs match.
 */
package unnamed;

public final class MotionPhotoMetadata implements MetadataEntry {

    public final long photoStartPosition;
    public final long photoSize;
    public final long photoPresentationTimestampUs;
    public final long videoStartPosition;
    public final long videoSize;

    public MotionPhotoMetadata(
            long photoStartPosition,
            long photoSize,
            long photoPresentationTimestampUs,
            long videoStartPosition,
            long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match rather than instanceof; because the class is final, the
        // two checks agree.
        if (obj == null || MotionPhotoMetadata.class != obj.getClass()) {
            return false;
        }
        MotionPhotoMetadata other = (MotionPhotoMetadata) obj;
        return photoStartPosition == other.photoStartPosition
                && photoSize == other.photoSize
                && photoPresentationTimestampUs == other.photoPresentationTimestampUs
                && videoStartPosition == other.videoStartPosition
                && videoSize == other.videoSize;
    }

    @Override
    public int hashCode() {
        // Starts from 17 and folds in each of the five fields in declaration order as result =
        // 31*result + HashCodes.ofLong(field). Every field that equals compares is included, so
        // equal objects get equal hashes.
        int result = 17;
        result = 31 * result + HashCodes.ofLong(photoStartPosition);
        result = 31 * result + HashCodes.ofLong(photoSize);
        result = 31 * result + HashCodes.ofLong(photoPresentationTimestampUs);
        result = 31 * result + HashCodes.ofLong(videoStartPosition);
        result = 31 * result + HashCodes.ofLong(videoSize);
        return result;
    }

    @Override
    public String toString() {
        // Lists all five fields in declaration order for logging.
        return "Motion photo metadata: photoStartPosition="
                + photoStartPosition
                + ", photoSize="
                + photoSize
                + ", photoPresentationTimestampUs="
                + photoPresentationTimestampUs
                + ", videoStartPosition="
                + videoStartPosition
                + ", videoSize="
                + videoSize;
    }
}
