/*
 * Abstract ViewGroup base whose constructor passes a null Context upward.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewGroupBase extends ViewGroup {
    protected ViewGroupBase() {
        super(null);
    }
}
