/*
 * OutputStream whose behavior depends on the action code. For 0, arg is a Buffer2: bytes go
 * straight into it, and close and flush do nothing. For any other code, arg is a bc3 that receives
 * array writes, and close, flush and toString use OutputStream's defaults.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class OutputStreamAdapter extends OutputStream {
    public final int action;
    public final Object arg;

    public OutputStreamAdapter(Object arg, int action) {
        super();
        this.action = action;
        this.arg = arg;
    }

    public void close() throws IOException {
        switch (this.action) {
            case 0:
                // No-op
                break;
            default:
                super.close();
        }
    }

    public void flush() throws IOException {
        switch (this.action) {
            case 0:
                // No-op
                break;
            default:
                super.flush();
        }
    }

    public String toString() {
        StringBuilder sb;
        switch (this.action) {
            case 0:
                sb = new StringBuilder();
                // For action 0, the text is the buffer's text followed by .outputStream().
                sb.append((Buffer2) this.arg);
                sb.append(".outputStream()");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public final void write(int value) {
        switch (this.action) {
            case 0:
                ((Buffer2) this.arg).writeByte(value);
                return;
            default:
                // A single byte is wrapped in a one-element array so it takes the same path as
                // array writes.
                this.write(new byte[]{(byte)value}, 0, 1);
        }
    }

    public final void write(byte[] source, int offset, int length) {
        switch (this.action) {
            case 0:
                ((Buffer2) this.arg).write(source, offset, length);
                break;
            default:
                ((bc3) this.arg).c(offset, length, source);
        }

    }


}
