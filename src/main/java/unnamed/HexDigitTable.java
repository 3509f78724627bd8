package unnamed;

import java.util.Arrays;

/**
 * Maps ASCII codes to their base-36 digit values; every other code maps to -1.
 */
public abstract class HexDigitTable {

    public static final byte[] digitValues;

    static {
        // Only codes below 128 are covered; callers must range-check a char before indexing.
        byte[] arr = new byte[128];
        Arrays.fill(arr, (byte) -1);
        for (int digit = 0; digit < 10; digit++) {
            // 48 is '0', 65 is 'A' and 97 is 'a', so letters of either case give 10 to 35.
            arr[digit + 48] = (byte) digit;
        }
        for (int letter = 0; letter < 26; letter++) {
            byte b = (byte) (letter + 10);
            arr[letter + 65] = b;
            arr[letter + 97] = b;
        }
        digitValues = arr;
    }
}
