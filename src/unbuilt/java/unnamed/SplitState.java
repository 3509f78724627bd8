/*
 * Mutable split progress: collected segments, a cursor starting at 0, a slice limit, and shared
 * ':' and '*' splitters.
 */
package unnamed;

import java.util.ArrayList;

public final class SplitState {
    public final ArrayList segments = new ArrayList();
    public int cursor = 0;
    public int sliceLimit;
    public static final PlayerHolder colonSplitter = PlayerHolder.on(':');
    public static final PlayerHolder starSplitter = PlayerHolder.on('*');
}
