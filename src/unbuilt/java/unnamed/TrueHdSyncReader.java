/*
 * Batches TrueHD sample metadata into chunks of up to 16 samples. detectSync peeks ten header
 * bytes until they match, then stops checking. After that, queueSample counts samples, keeps the
 * first sample's time and flags and sums sizes, and flushChunk reports one combined entry to the
 * sink and resets the count.
 */
package unnamed;

public final class TrueHdSyncReader {
 public int chunkCount;
 public int chunkFlags;
 public int chunkLength;
 public int chunkSize;
 public long chunkTimestamp;
 public final byte[] headerBuffer = new byte[10];
 public boolean syncFound;

 public final void flushChunk(SampleSink sink, EncryptionData cryptoData) {
  int i = this.chunkCount;
  if (i > 0) {
   sink.sampleMetadata(this.chunkTimestamp, this.chunkFlags, this.chunkSize, this.chunkLength, cryptoData);
   this.chunkCount = 0;
  }
 }

 public final void detectSync(InputReader input) {
  if (this.syncFound) {
   return;
  }
  int i = 0;
  byte[] header = this.headerBuffer;
  input.peek(0, 10, header);
  input.resetPeek();
  if (header[4] == -8 && header[5] == 114 && header[6] == 111 && (header[7] & 254) == 186) {
   int i2 = (header[7] & 255) == 187 ? 1 : 0;
   // The shifted value is only tested for non-zero, and 40 shifted by 0 to 7 is never zero, so a
   // header match alone sets syncFound.
   int i3 = (header[i2 != 0 ? 9 : 8] >> 4) & 7;
   i = 40 << i3;
  }
  if (i != 0) {
   this.syncFound = true;
  }
 }

 public final void queueSample(SampleSink sink, long timeUs, int flags, int size, int offset,
   EncryptionData cryptoData) {
  boolean z;
  if (this.chunkLength <= size + offset) {
   z = true;
  } else {
   z = false;
  }
  LazyFactoryKt.checkState("TrueHD chunk samples must be contiguous in the sample queue.", z);
  if (this.syncFound) {
   int i4 = this.chunkCount;
   this.chunkCount = i4 + 1;
   if (i4 == 0) {
    this.chunkTimestamp = timeUs;
    this.chunkFlags = flags;
    this.chunkSize = 0;
   }
   this.chunkSize += size;
   this.chunkLength = offset;
   // The sixteenth sample flushes the chunk; a smaller tail is reported only when flushChunk is
   // called directly.
   if (this.chunkCount >= 16) {
    flushChunk(sink, cryptoData);
   }
  }
 }
}
