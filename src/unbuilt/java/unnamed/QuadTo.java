/*
 * Immutable quadratic-curve path command with a control point and an end point. Equality and
 * hashing cover all four floats.
 */
package unnamed;

public final class QuadTo extends wx3 {
    public final float controlX;
    public final float controlY;
    public final float endX;
    public final float endY;

    public QuadTo(float controlX, float controlY, float endX, float endY) {
        super(1);
        this.controlX = controlX;
        this.controlY = controlY;
        this.endX = endX;
        this.endY = endY;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuadTo)) {
            return false;
        }
        QuadTo that = (QuadTo) other;
        // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, unlike ==.
        if (Float.compare(this.controlX, that.controlX) != 0) {
            return false;
        }
        if (Float.compare(this.controlY, that.controlY) != 0) {
            return false;
        }
        if (Float.compare(this.endX, that.endX) != 0) {
            return false;
        }
        return Float.compare(this.endY, that.endY) == 0;
    }

    public final int hashCode() {
        int result = Float.hashCode(this.controlX);
        // Folds controlX, controlY and endX in that order through hashFloat with factor 31, then
        // adds the hash of endY.
        return Float.hashCode(this.endY)
                + PartIdFormatter.hashFloat(this.endX, PartIdFormatter.hashFloat(this.controlY, result * 31, 31), 31);
    }

    public final String toString() {
        // Labels the control point x1, y1 and the end point x2, y2.
        StringBuilder sb = new StringBuilder("QuadTo(x1=");
        sb.append(this.controlX);
        sb.append(", y1=");
        sb.append(this.controlY);
        sb.append(", x2=");
        sb.append(this.endX);
        sb.append(", y2=");
        return WindowUtils.appendFloatAndChar(sb, this.endY, ')');
    }
}
