/*
 * Mutable set of measurement values and a child list for one widget. referencedIds starts null,
 * both indices start at 0, and children starts empty.
 */
package unnamed;

import java.util.ArrayList;

public final class WidgetMeasureState {
    public Measure helperMeasure;
    public int maxRow;
    public int padding;
    public int width;
    public int height;
    public int count;
    public boolean dirty;
    public int[] referencedIds = null;
    public int firstIndex = 0;
    public int lastIndex = 0;
    public final ArrayList children = new ArrayList();
}
