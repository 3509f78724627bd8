/*
 * Abstract activity base with one final method that sets the window's soft-input mode to
 * adjust-resize. Nothing here calls it, so each subclass that wants that mode must call it itself.
 */
package unnamed;

import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities; the screens that Hilt builds extend it and add their component
 * manager.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Called after setContentView by the form screens: the window resizes above the soft keyboard,
     * so the focused field and the submit button stay in view instead of being covered.
     */
    public final void configureWindow() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
