/*
 * Holds a layout's root and its one button as public final fields; the constructor only stores
 * them and does no lookup.
 */
package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;

/**
 * View binding of a report state layout (included in fragment_report) with one button. The generated class took the layout's tag as well; only the root and the
 * button are used.
 */
public final class ButtonLayoutBinding {
    public final View root;
    public final MaterialButton button;

    public ButtonLayoutBinding(View root, MaterialButton button) {
        this.root = root;
        this.button = button;
    }
}
