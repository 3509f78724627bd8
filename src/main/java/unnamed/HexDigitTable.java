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
        for (int i2 = 0; i2 < 10; i2++) {
            // 48 is '0', 65 is 'A' and 97 is 'a', so letters of either case give 10 to 35.
            arr[i2 + 48] = (byte) i2;
        }
        for (int i3 = 0; i3 < 26; i3++) {
            byte b = (byte) (i3 + 10);
            arr[i3 + 65] = b;
            arr[i3 + 97] = b;
        }
        digitValues = arr;
    }
}
