/*
 * Declares one abstract method through which subclasses supply an android Rect on demand.
 */
package unnamed;

import android.graphics.Rect;

public abstract class BoundsProvider {
    public abstract Rect getBounds();
}
