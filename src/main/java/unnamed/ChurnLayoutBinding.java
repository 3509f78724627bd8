/*
 * Holds a layout's root and its button as public final fields, set once by the constructor with no
 * lookup or null check.
 */
package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;

/**
 * View binding of the churned-before state layout. The generated class took the layout's tag as well; only the root and the
 * button are used.
 */
public final class ChurnLayoutBinding {
    public final View root;
    public final MaterialButton button;

    public ChurnLayoutBinding(View root, MaterialButton button, boolean merged) {
        this.root = root;
        this.button = button;
    }
}
