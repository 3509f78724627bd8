/*
 * Splits the fixed date-time pattern yyyy-MM-dd'T'HH:mm:ss.SSS into tokens, one token per
 * readToken call. The caller owns the cursor, held in a one-element int array, and must advance it
 * by one between calls because the method leaves it on the last character it consumed.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class DateTokenParser {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    static {
        new AtomicReferenceArray(25);
    }

    // Reads one token of the pattern starting at indexWrapper[0]: either a run of the same letter
    // or a quoted literal, and stores the position reached back into indexWrapper[0].
    public static String readToken(int[] indexWrapper) {
        int pos = indexWrapper[0];
        // Matches the 25 characters of the pattern below, so the cursor must be below 25 on entry
        // for the first charAt to stay in range.
        int len = 25;
        String field = "yyyy-MM-dd'T'HH:mm:ss.SSS";
        StringBuilder token = new StringBuilder();
        // Example from cursor 0: 'y' is a letter, so the run branch collects yyyy and leaves the
        // cursor at 3. From cursor 10, the quote opens a literal, T is copied, the next quote
        // closes it and H ends the loop, giving 'T with the cursor at 12.
        char first = field.charAt(pos);
        if ((first < 'A' || first > 'Z') && (first < 'a' || first > 'z')) {
            token.append('\'');
            boolean inLiteral = false;

            for (; pos < len; ++pos) {
                char ch = field.charAt(pos);
                if (ch == '\'') {
                    // Two quotes in a row stand for one quote character, so one is appended, the
                    // second is skipped and literal mode does not toggle.
                    if (pos + 1 < len && field.charAt(pos + 1) == '\'') {
                        ++pos;
                        token.append(ch);
                    } else {
                        inLiteral = !inLiteral;
                    }
                } else if (inLiteral || (ch < 'A' || ch > 'Z') && (ch < 'a' || ch > 'z')) {
                    token.append(ch);
                } else {
                    // An unquoted letter starts the next token, so step back to leave the cursor
                    // on this literal's last character, as the letter-run branch does.
                    --pos;
                    break;
                }
            }
        } else {
            token.append(first);

            while (pos + 1 < len && field.charAt(pos + 1) == first) {
                ++pos;
                token.append(first);
            }
        }

        indexWrapper[0] = pos;
        String result = token.toString();
        return result;
    }
}
