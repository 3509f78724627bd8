package unnamed;

// Stands twice: ir.dorravo.internal.EmptyMarker (src/main) is the built copy of this empty class.
// Its callers here (ScreenContent, LayoutBlock, DateUtils) are Compose internals that read
// EMPTY/VALUE, which neither copy holds, and Marker has no file.
public final class EmptyMarker
implements Marker {
}
