/*
 * Immutable value holding two paragraph settings. Equality and hash code compare both fields, and
 * the text renders the emoji setting through EmojiSupportMatch.describe.
 */
package unnamed;

public final class PlatformParagraphStyle {
    public final boolean includeFontPadding;
    public final int emojiSupportMatch;

    /**
     * The int comes first among the arguments even though the boolean field is declared first.
     */
    public PlatformParagraphStyle(int emojiSupportMatch, boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
        this.emojiSupportMatch = emojiSupportMatch;
    }

    public PlatformParagraphStyle() {
        // The defaults are emoji match 0 and no font padding.
        this(0, false);
    }

    @Override
    public final String toString() {
        return "PlatformParagraphStyle(includeFontPadding=" + this.includeFontPadding + ", emojiSupportMatch=" + EmojiSupportMatch.describe(this.emojiSupportMatch) + ")";
    }

    @Override
    public final int hashCode() {
        // For the default instance, Boolean.hashCode(false) is 1237, so the hash is 1237 * 31 + 0
        // = 38347.
        int result = Boolean.hashCode(this.includeFontPadding);
        result = result * 31 + Integer.hashCode(this.emojiSupportMatch);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PlatformParagraphStyle)) {
            return false;
        } else {
            PlatformParagraphStyle that = (PlatformParagraphStyle)other;
            if (this.includeFontPadding != that.includeFontPadding) {
                return false;
            } else {
                return this.emojiSupportMatch == that.emojiSupportMatch;
            }
        }
    }
}
