/*
 * Positions a menu relative to an anchor. positionIn maps the anchor's current layout coordinates,
 * shifted by the stored offset, into the caller's coordinate space, and boundsIn builds a
 * rectangle from that same position. state() reports the menu state found for the anchor.
 */
package unnamed;

public final class AnchoredPositionProvider implements MenuPositionProvider {
    public final MenuAnchor anchor;
    public final long offset;

    public AnchoredPositionProvider(MenuAnchor anchor, long j) {
        this.anchor = anchor;
        this.offset = j;
    }

    @Override
    public final MenuState state() {
        return ViewFinder.stateOf(this.anchor);
    }

    @Override
    public final long positionIn(LayoutPosition coordinates) {
        LayoutPosition anchorPosition = (LayoutPosition) this.anchor.anchorCoordinates.getValue();
        // The anchor's coordinates stay null until it has been placed, so calling before placement
        // takes the illegal-state path below instead of computing a position.
        if (anchorPosition != null) {
            return coordinates.localPositionOf(anchorPosition, this.offset);
        }
        InternalErrors.illegalState("Tried to open context menu before the anchor was placed.");
        NothingGuard.raise();
        return 0L;
    }

    @Override
    public final BoundsRect boundsIn(LayoutPosition coordinates) {
        // Because the bounds come from positionIn, they carry the same unplaced-anchor check.
        return CoroutineUtils.rectOf(positionIn(coordinates), 0L);
    }
}
