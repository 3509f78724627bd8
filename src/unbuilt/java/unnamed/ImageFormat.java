/*
 * Holds two int settings, maps one of them to a fixed value, and passes sizes through optional
 * range checks.
 */
package unnamed;

public final class ImageFormat {
    public final int formatCode;
    public final int sizeLimit;

    public ImageFormat(int formatCode, int sizeLimit) {
        this.sizeLimit = formatCode;
        this.formatCode = sizeLimit;
    }

    /**
     * Codes 2, 5, 29, 42, 22 and 23 return 10, 11, 12, 16, 1073741824 and 15; any other code
     * returns 0.
     */
    public int getBitDepth() {
        int i = this.formatCode;
        if (i != 2) {
            if (i != 5) {
                if (i != 29) {
                    if (i != 42) {
                        if (i != 22) {
                            if (i != 23) {
                                return 0;
                            }
                            return 15;
                        }
                        return 1073741824;
                    }
                    return 16;
                }
                return 12;
            }
            return 11;
        }
        return 10;
    }

    /**
     * Returns the argument unchanged; the range check runs only for values from 0 to sizeLimit
     * inclusive.
     */
    public int clampWidth(int i) {
        if (i >= 0 && i <= this.sizeLimit) {
            RangeChecks.checkWidthRange(i, this.formatCode, i);
        }
        return i;
    }

    /**
     * Same pattern, bounded by formatCode and passing sizeLimit to the check.
     */
    public int clampHeight(int i) {
        if (i >= 0 && i <= this.formatCode) {
            RangeChecks.checkHeightRange(i, this.sizeLimit, i);
        }
        return i;
    }
}
