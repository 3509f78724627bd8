/*
 * Checked I/O exception type that carries only a message string.
 */
package unnamed;

import java.io.IOException;

public final class DataReadException extends IOException {
    public DataReadException(String str) {
        super(str);
    }
}
