/*
 * Immutable metadata entry pairing a capture frame rate with a temporal layer count, compared and
 * hashed by both values and printed with an smta prefix.
 */
package unnamed;

public final class TemporalLayerConfig implements MetadataEntry {
    public final float captureFrameRate;
    public final int temporalLayerCount;

    public TemporalLayerConfig(float f, int i) {
        this.captureFrameRate = f;
        this.temporalLayerCount = i;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check means an instance of a subclass never equals this one.
        if (obj != null && TemporalLayerConfig.class == obj.getClass()) {
            TemporalLayerConfig temporalLayerConfig = (TemporalLayerConfig) obj;
            return this.captureFrameRate == temporalLayerConfig.captureFrameRate && this.temporalLayerCount == temporalLayerConfig.temporalLayerCount;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Starts from 17 * 31 = 527 and uses the usual 31 multiplier over both fields.
        return ((Float.valueOf(this.captureFrameRate).hashCode() + 527) * 31) + this.temporalLayerCount;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "smta: captureFrameRate=" + this.captureFrameRate + ", svcTemporalLayerCount=" + this.temporalLayerCount;
    }
}
