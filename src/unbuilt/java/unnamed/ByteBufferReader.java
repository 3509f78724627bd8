/*
 * Serves two roles chosen by kind. As a reader it wraps a supplied buffer and yields unsigned
 * bytes and shorts for image header parsing. As a digest updater it owns a small scratch buffer
 * that feeds Long or Integer values into a MessageDigest. The wrapping constructor forces
 * big-endian order only for kind 1. The allocating constructor makes a 4-byte buffer for kind 3
 * and an 8-byte buffer otherwise.
 */
package unnamed;

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

public final class ByteBufferReader implements ImageReader, DigestUpdater, Skipper {
  public final ByteBuffer buffer;
  public final int kind;

  public ByteBufferReader(ByteBuffer byteBuffer, int kind) {
    this.kind = kind;
    switch (kind) {
      case 1:
        this.buffer = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        break;
      default:
        this.buffer = byteBuffer;
        break;
    }
  }

  /**
   * Java evaluates the operands left to right, so the first byte becomes the high half: bytes 0x12
   * then 0x34 give 0x1234, which is 4660. If only one byte remains, it is consumed before the
   * second read throws.
   */
  @Override
  public int readUnsignedShort() throws DefaultImageHeaderParser$Reader$EndOfFileException {
    return (readByte() << 8 & 0xFF00) | (readByte() & 0xFF);
  }

  /**
   * An empty buffer signals the end of the data with the parser's end-of-file exception instead of
   * a BufferUnderflowException.
   */
  @Override
  public short readByte() throws DefaultImageHeaderParser$Reader$EndOfFileException {
    if (buffer.remaining() < 1) {
      throw new DefaultImageHeaderParser$Reader$EndOfFileException();
    }

    // Masking widens the signed byte to the range 0 to 255, so -1 becomes 255.
    return (short) (buffer.get() & 0xFF);
  }

  /**
   * Moves the position back to 0 and returns the same buffer; the limit is unchanged.
   */
  @Override
  public Object rewind() {
    ((Buffer) buffer).position(0);
    return buffer;
  }

  @Override
  public long skip(long l) {
    // Clamps the request to what remains: with 10 bytes left, skip(25) advances 10 and returns 10.
    int count = (int) Math.min((long) buffer.remaining(), l);
    ((Buffer) buffer).position(buffer.position() + count);
    return count;
  }

  public ByteBufferReader(int kind) {
    this.kind = kind;
    switch (kind) {
      case 3:
        // Four bytes fit exactly one int.
        this.buffer = ByteBuffer.allocate(4);
        break;
      default:
        // Long.SIZE / Byte.SIZE is 64 / 8 = 8 bytes, which is room for one long.
        this.buffer = ByteBuffer.allocate(Long.SIZE / Byte.SIZE);
        break;
    }
  }

  /**
   * Kind 2 unboxes obj as a Long with no null check; every other kind treats it as an Integer and
   * leaves the digest untouched when it is null.
   */
  @Override
  public void updateDigest(byte[] messageDigestAlgorithm, Object obj, MessageDigest messageDigest) {
    switch (this.kind) {
      case 2:
        Long l = (Long) obj;
        messageDigest.update(messageDigestAlgorithm);
        // The lock makes the reset, the write and the array() read one step per call; array()
        // returns the whole backing array, which the write fully overwrites, so the digest gets
        // the given bytes followed by the value's big-endian bytes.
        synchronized (this.buffer) {
          ((Buffer) this.buffer).position(0);
          messageDigest.update(this.buffer.putLong(l).array());
        }
        break;
      default:
        Integer num = (Integer) obj;
        if (num != null) {
          messageDigest.update(messageDigestAlgorithm);
          synchronized (this.buffer) {
            ((Buffer) this.buffer).position(0);
            messageDigest.update(this.buffer.putInt(num).array());
          }
        }
        break;
    }
  }

  /**
   * Nothing to release.
   */
  @Override
  public void release() { }
}
