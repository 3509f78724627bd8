/*
 * Immutable style value whose int mask swaps unset arguments for defaults: empty label, zero
 * rotation, pivots and translation, unit scale and an empty item list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TextStyle {
    public final String label;
    public final float rotation, pivotX, pivotY, scaleX, scaleY, translationX, translationY;
    public final List items;
    public final ArrayList states;

    public TextStyle(String str, float f, float f2, float f3, float f4, float f5, float f6, float f7, List list, int i) {
        String str2;
        // Each mask bit replaces one argument: 1 label, 2 rotation, 4 and 8 pivots, 16 and 32
        // scales, 64 and 128 translations, 256 items. For example, mask 48 forces both scales to
        // 1.0.
        if ((i & 1) != 0) {
            str2 = "";
        } else {
            str2 = str;
        }
        f = (i & 2) != 0 ? 0.0f : f;
        f2 = (i & 4) != 0 ? 0.0f : f2;
        f3 = (i & 8) != 0 ? 0.0f : f3;
        f4 = (i & 16) != 0 ? 1.0f : f4;
        f5 = (i & 32) != 0 ? 1.0f : f5;
        f6 = (i & 64) != 0 ? 0.0f : f6;
        f7 = (i & 128) != 0 ? 0.0f : f7;
        if ((i & 256) != 0) {
            // Touches Applog so it is initialized before the default list is used.
            int i2 = Applog.marker;
            list = ListDefaults.EMPTY;
        }
        // states always starts as a fresh empty list, whatever the mask.
        ArrayList arrayList = new ArrayList();
        this.label = str2;
        this.rotation = f;
        this.pivotX = f2;
        this.pivotY = f3;
        this.scaleX = f4;
        this.scaleY = f5;
        this.translationX = f6;
        this.translationY = f7;
        this.items = list;
        this.states = arrayList;
    }
}
