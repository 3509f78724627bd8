/*
 * Joins any number of strings with no separator; for example, "a" and "b" give "ab".
 */
package unnamed;

/** The string concatenation that the compiled code calls (MessagingObserver's "level/aerobic"): the parts in order. */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(String... parts) {
        return String.join("", parts);
    }
}
