/*
 * Decompresses bytes from a buffered input with a java.util.zip Inflater and writes them into the
 * sink buffer's tail segment. read calls readInflated repeatedly until bytes come out, the stream
 * ends, or the input runs dry. refillInput lends the inflater the input's head segment without
 * consuming it. pendingBytes records how much of that segment is still lent, so only the used part
 * is skipped afterwards.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflatingSource implements ReadableSource {
    public boolean closed;
    public final BufferedInput source;
    public final Inflater inflater;
    /**
     * Bytes lent to the inflater by the last refill that have not yet been skipped from the input.
     */
    public int pendingBytes;

    public InflatingSource(BufferedInput source, Inflater inflater) {
        this.source = source;
        this.inflater = inflater;
    }

    @Override
    public TimeoutPolicy timeout() {
        return source.source.timeout();
    }

    @Override
    public void close() {
        // The flag makes repeated close calls do nothing, so end and the input's close run at most
        // once.
        if (!closed) {
            this.inflater.end();
            closed = true;
            source.close();
        }
    }

    public long readInflated(DataBuffer sink, long byteCount) throws IOException {
        Inflater inflater = this.inflater;
        if (byteCount < 0) {
            ErrorReporter.throwIllegalArgumentObject(MessageBuilder.format(byteCount, "byteCount < 0: "));
            return 0L;
        }
        if (!(!this.closed)) {
            ErrorReporter.throwIllegalStateMessage("closed");
            return 0L;
        }
        if (byteCount == 0) {
            return 0L;
        }
        try {
            BufferSegment tail = sink.writableSegment(1);
            // Writes no more than the tail segment can hold. With limit 8000 and byteCount 1000,
            // min is 192.
            int min = (int) Math.min(byteCount, 8192 - tail.limit);
            refillInput();
            int inflated = inflater.inflate(tail.data, tail.limit, min);
            int heldBytes = this.pendingBytes;
            if (heldBytes != 0) {
                // Consumed input is the lent bytes minus what the inflater still holds. If 500
                // bytes were lent and 120 remain, 380 are skipped and pendingBytes becomes 120.
                int i = heldBytes - inflater.getRemaining();
                this.pendingBytes -= i;
                source.skip(i);
            }
            if (inflated > 0) {
                tail.limit += inflated;
                sink.size += inflated;
                return inflated;
            }
            // When nothing was inflated, a tail segment holding no bytes is unlinked from the sink
            // and recycled, while a partly filled one stays.
            if (tail.pos != tail.limit) {
                return 0L;
            }
            sink.head = tail.pop();
            SegmentRecycler.recycle(tail);
            return 0L;
        } catch (DataFormatException e) {
            throw new IOException(e);
        }
    }

    public void refillInput() {
        Inflater inflater = this.inflater;
        if (!inflater.needsInput()) {
            return;
        }
        BufferedInput source = this.source;
        if (source.exhausted()) {
            return;
        }
        BufferSegment head = source.buffer.head;
        int limit = head.limit;
        int i = head.pos;
        int i2 = limit - i;
        this.pendingBytes = i2;
        inflater.setInput(head.data, i, i2);
    }

    @Override
    public long read(DataBuffer sink, long byteCount) {
        try {
            do {
                long memToRead = readInflated(sink, byteCount);
                if (memToRead > 0) {
                    return memToRead;
                }
                Inflater inflater = this.inflater;
                // A finished stream and a stream that needs a preset dictionary both end reading
                // with -1.
                if (inflater.finished()) {
                    return -1L;
                }
                if (inflater.needsDictionary()) {
                    return -1L;
                }
            } while (!this.source.exhausted());
            // Reached when the input is exhausted while the inflater still wants data.
            throw new EOFException("source exhausted prematurely");
        } catch (Throwable thrown) {
            // IOExceptions from readInflated pass through unchanged, even though read declares
            // none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged, as read() declares none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
