/*
 * Converts packed color values between two color-space definitions by going through x, y and z,
 * and can rescale those three values by white-point ratios. The first constructor derives the
 * spaces and the scale from an intent; the second stores its arguments as given.
 */
package unnamed;

public class ColorTransform {
    public final ColorSpaceDef source;
    public final ColorSpaceDef destination;
    public final ColorSpaceDef intermediate;
    public final float[] scale;

    public ColorTransform(ColorSpaceDef source, ColorSpaceDef dest, int intent) {
        // A space whose flags match that mask is replaced by the result of
        // Preconditions.toConnectionSpace before being stored; any other space is kept.
        ColorSpaceDef fromSpace = ColorModelOps.hasFlag(source.flags, 12884901888L) ? Preconditions.toConnectionSpace(source) : source;
        ColorSpaceDef toSpace = ColorModelOps.hasFlag(dest.flags, 12884901888L) ? Preconditions.toConnectionSpace(dest) : dest;
        float[] defaultWhitePoint = Illuminants.defaultWhitePoint;
        float[] scale = null;
        if (intent == 3) {
            boolean fromIsIlluminant = ColorModelOps.hasFlag(source.flags, 12884901888L);
            boolean toIsIlluminant = ColorModelOps.hasFlag(dest.flags, 12884901888L);
            // The test is an exclusive or: scaling applies only for intent 3 when exactly one of
            // the two spaces has the flag.
            if ((!fromIsIlluminant || !toIsIlluminant) && (fromIsIlluminant || toIsIlluminant)) {
                ColorSpaceDef model = fromIsIlluminant ? source : dest;
                // The flagged space must be an RgbColorSpace, or this cast throws
                // ClassCastException.
                WhitePoint white = ((RgbColorSpace) model).whitePoint;
                float[] from = fromIsIlluminant ? white.toArray() : defaultWhitePoint;
                float[] to = toIsIlluminant ? white.toArray() : defaultWhitePoint;
                // Per-axis ratio of the flagged space's white to the default white, or the
                // reverse; for example, from [2,1,1] and to [1,1,1] give a scale of [2,1,1].
                scale = new float[]{from[0] / to[0], from[1] / to[1], from[2] / to[2]};
            }
        }
        this.source = dest;
        this.destination = fromSpace;
        this.intermediate = toSpace;
        this.scale = scale;
    }

    public ColorTransform(ColorSpaceDef source, ColorSpaceDef destination, ColorSpaceDef intermediate, float[] scale) {
        this.source = source;
        this.destination = destination;
        this.intermediate = intermediate;
        this.scale = scale;
    }

    public long transform(long color) {
        float a = ColorComponents.component0(color);
        float b = ColorComponents.component1(color);
        float c = ColorComponents.component2(color);
        float d = ColorComponents.component3(color);
        ColorSpaceDef colorSpaceDef = this.destination;
        long xy = colorSpaceDef.toXy(a, b, c);
        // toXy packs two floats into one long: the high 32 bits hold x's float bits and the low 32
        // bits hold y's.
        float x = Float.intBitsToFloat((int) (xy >> 32));
        float y = Float.intBitsToFloat((int) (xy & 4294967295L));
        float z = colorSpaceDef.toZ(a, b, c);
        float[] scale = this.scale;
        // A null scale leaves x, y and z as converted.
        if (scale != null) {
            x *= scale[0];
            y *= scale[1];
            z *= scale[2];
        }
        // The fourth component is passed through unchanged, together with the source field.
        return this.intermediate.fromXyz(x, y, z, d, this.source);
    }
}
