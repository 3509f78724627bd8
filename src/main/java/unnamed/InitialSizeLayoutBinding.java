/*
 * Both views are final and set once at construction without null checks, so the binding keeps the
 * same root and button for its whole life.
 */
package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;

/**
 * View binding of the initial-size state layout, whose button enters the first measurements. The generated class took the layout's tag as well; only the root and the
 * button are used.
 */
public final class InitialSizeLayoutBinding {
    public final View root;
    public final MaterialButton button;

    public InitialSizeLayoutBinding(int layoutTag, View root, MaterialButton button) {
        this.root = root;
        this.button = button;
    }
}
