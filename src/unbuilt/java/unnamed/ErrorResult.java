/*
 * Result variant pairing an optional ImagePainter with a FailureInfo, with equals, hashCode and
 * toString computed from both fields.
 */
package unnamed;

public final class ErrorResult extends Result {
    public final ImagePainter painter;
    public final FailureInfo result;

    public ErrorResult(ImagePainter painter, FailureInfo result) {
        this.painter = painter;
        this.result = result;
    }

    @Override
    public final ImagePainter getPainter() {
        return this.painter;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // painter may be null and is compared null-safely, while result is compared through
            // its own equals.
            return (obj instanceof ErrorResult) && Intrinsics.areEqual(this.painter, ((ErrorResult) obj).painter) && this.result.equals(((ErrorResult) obj).result);
        }
        return true;
    }

    public final int hashCode() {
        ImagePainter painter = this.painter;
        // A null painter hashes as 0, so the hash is result.hashCode() plus 31 times the painter
        // hash.
        return this.result.hashCode() + ((painter == null ? 0 : painter.hashCode()) * 31);
    }

    public final String toString() {
        return "Error(painter=" + this.painter + ", result=" + this.result + ')';
    }
}
