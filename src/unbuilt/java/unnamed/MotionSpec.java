/*
 * Describes a ripple by a bounded flag, a radius and a color, and creates a RippleNode for them,
 * passing a ColorLambda built over this spec with 25. Equality and hashing both use all three
 * fields, comparing radius and color through their own helpers.
 */
package unnamed;

public final class MotionSpec implements NodeFactory {
    public final boolean bounded;
    public final float radius;
    public final long color;

    public MotionSpec(float radius, long color, boolean bounded) {
        this.bounded = bounded;
        this.radius = radius;
        this.color = color;
    }

    @Override
    public final Reader createNode(ValueHolder valueHolder) {
        ColorLambda colorLambda = new ColorLambda(this, 25);
        return new RippleNode(valueHolder, this.bounded, this.radius, colorLambda);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MotionSpec) {
            MotionSpec motionSpec = (MotionSpec) obj;
            return this.bounded == motionSpec.bounded && DpValues.areEqual(this.radius, motionSpec.radius) && ColorComponents.areEqual(this.color, motionSpec.color);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int defaultHash = ColorComponents.defaultHash;
        // Chains the fields in 31-multiplier style: the bounded hash times 31 is mixed with the
        // radius by mixFloat using 961, then the color's hash is added. Specs that equals treats
        // as equal therefore hash from the same three inputs.
        return Long.hashCode(this.color) + PartIdFormatter.mixFloat(this.radius, Boolean.hashCode(this.bounded) * 31, 961);
    }
}
