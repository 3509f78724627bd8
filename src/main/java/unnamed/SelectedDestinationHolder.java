/*
 * A mutable box holding one destination id, so that listeners can share and update it.
 */
package unnamed;

/** The graph id of Home's start tab, which Back returns to. */
public final class SelectedDestinationHolder {
    public int destinationId;
}
