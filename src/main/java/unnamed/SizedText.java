/*
 * Immutable text with an int size, width and height. The two-argument constructor fixes width at 3
 * and height at 4; the three-argument one takes the width and sets height to -1.
 */
package unnamed;

public final class SizedText {
        public final int height;
        public final int size;
        public final String text;
        public final int width;

        public SizedText(String string, int n) {
                text = string;
                size = n;
                width = 3;
                height = 4;
        }

        public SizedText(String string, int n, int n2) {
                text = string;
                size = n;
                width = n2;
                height = -1;
        }
}
