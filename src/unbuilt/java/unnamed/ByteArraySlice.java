/*
 * Views the first length bytes of a backing array, with checked and unchecked single-byte reads.
 */
package unnamed;

public final class ByteArraySlice extends ByteArrayBase {
   public final int length;

   public ByteArraySlice(byte[] bytes, int length) {
      super(bytes);
      ByteArrayBase.checkRange(0, length, bytes.length);
      this.length = length;
   }

   public final byte byteAt(int index) {
      int length = this.length;
      // The OR is negative exactly when index < 0 or index >= length; for example, length 4 and
      // index 4 gives -1 | 4 = -1, which throws "Index > length".
      if (((length - (index + 1) | index) < 0)) {
         if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(PartIdFormatter.concat(index, "Index < 0: "));
         } else {
            throw new ArrayIndexOutOfBoundsException(StringHelper.concat(index, length, "Index > length: ", ", "));
         }
      } else {
         return this.bytes[index];
      }
   }

   /**
    * Skips the length check, so only the array's own bound stops indexes past length.
    */
   public final byte byteAtUnchecked(int index) {
      return this.bytes[index];
   }

   public final int size() {
      return this.length;
   }
}
