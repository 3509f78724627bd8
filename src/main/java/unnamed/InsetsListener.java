/*
 * Recomputes a view's bottom padding each time window insets are dispatched to it. It reads the
 * keyboard and navigation-bar insets from the same WindowInsetsCompat, so both describe one layout
 * pass.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a form's lower fields and its submit button above the soft keyboard: while the keyboard
 * shows, the view's bottom padding is the keyboard's height less the navigation bar below it.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInset) {
        Insets ime = windowInset.getInsets(WindowInsetsCompat.Type.ime());
        Insets navigationBars = windowInset.getInsets(WindowInsetsCompat.Type.navigationBars());
        // Starting at zero means a hidden keyboard clears any padding left over from when it was
        // shown.
        int paddingBottom = 0;
        // While the keyboard shows, the bottom padding is the IME height less the navigation bar
        // already covered by the bottom inset; otherwise it is zero. For example, an IME bottom of
        // 900 with a bar of 120 gives 780.
        if (windowInset.isVisible(WindowInsetsCompat.Type.ime())) {
            paddingBottom = ime.bottom - navigationBars.bottom;
        }
        // Left, top and right padding are read back from the view, so only the bottom side ever
        // changes.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
        // The insets are returned unconsumed so children still receive them.
        return windowInset;
    }
}
