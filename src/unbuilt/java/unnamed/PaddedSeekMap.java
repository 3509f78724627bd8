/*
 * Delegates seek lookups to the paddingUs index and shifts both returned byte positions by
 * sourceOffsets.offset, leaving the times unchanged.
 */
package unnamed;

/** {@link SeekIndex} wrapper that adds an offset to the positions of the returned seek points. */
public final class PaddedSeekMap extends DelegatingSeekIndex {

  public final OffsetSource sourceOffsets;
  public final SeekIndex paddingUs;

  public PaddedSeekMap(OffsetSource sourceOffsets, SeekIndex seekMap, SeekIndex paddingUs) {
    super(seekMap);

    this.sourceOffsets = sourceOffsets;
    this.paddingUs = paddingUs;
  }

  @Override
  public final SeekPointPair getSeekPointsAt(long timeUs) {
    SeekPointPair seekPoints = paddingUs.getSeekPointsAt(timeUs);

    SeekPosition first = seekPoints.first;
    // The offset is read on every call, so later changes apply to later lookups: position 1000
    // with offset 44 becomes 1044.
    SeekPosition firstPadded = new SeekPosition(first.timeUs, first.position + sourceOffsets.offset);

    SeekPosition second = seekPoints.second;
    SeekPosition secondPadded = new SeekPosition(second.timeUs, second.position + sourceOffsets.offset);

    return new SeekPointPair(firstPadded, secondPadded);
  }

}
