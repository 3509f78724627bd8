/*
 * scanNalHeader reads a keyframe flag from the byte after a unit header, possibly across several
 * chunks, and outputSample writes metadata for the finished sample when type and flags allow it.
 */
package unnamed;

/** Tracks sample boundaries and key frame flags and writes sample metadata to {@link #output}. */
public final class NalUnitSampleReader {

  public final SampleOutput output;

  public long trackTimeUs;

  public boolean seekingNalUnit;

  public int nalType;
  public long nalUnitTimeUs;

  public boolean sampleIsKeyframe;

  public int nalPayloadOffset;
  public boolean hasSps;

  public NalUnitSampleReader(SampleOutput output) {
    this.output = output;
  }

  public final void scanNalHeader(int offset, int readOffset, byte[] data) {
    if (seekingNalUnit) {
      int headerOffset = offset + 1 - nalPayloadOffset;
      if (headerOffset < readOffset) {
        // The top two bits must be 0 for a keyframe: 0x3F gives 0, 0x40 gives 1.
        sampleIsKeyframe = ((data[headerOffset] & 0xC0) >> 6) == 0;
        seekingNalUnit = false;
      } else {
        // When the byte is not yet in this chunk, the consumed length is recorded so a later
        // chunk's position is shifted back by it.
        nalPayloadOffset += readOffset - offset;
      }
    }
  }

  public final void outputSample(long position, boolean outputSample, int endOffset) {
    ViewUtilsBase.checkState(trackTimeUs != -9223372036854775807L);
    if (nalType == 0xB6 && outputSample && hasSps) {
      int size = (int) (position - nalUnitTimeUs);
      output.sampleMetadata(
          trackTimeUs,
          sampleIsKeyframe ? 1 : 0,
          size,
          endOffset,
          /* encryptionData= */ null);
    }
    // Type 0xB3 units leave the start position unchanged, so their bytes count toward the next
    // sample's size.
    if (nalType != 0xB3) {
      nalUnitTimeUs = position;
    }
  }


}
