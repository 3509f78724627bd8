package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.datepicker.DateSelector;

import live.bodygram.android.R;

/**
 * Types 0 to 3 (InitialUserInfoActivity's field hints) moved to that activity. Any other
 * type expects an EditText[] and passes it to DateSelector.k.
 */
public final class HintFocusListener implements View.OnFocusChangeListener {
    public final int type;
    public final Object target;

    public HintFocusListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        Object obj = this.target;
        // An empty hint is used while the field has focus. The resource hint is restored only when
        // focus leaves.
        String str = "";
        switch (this.type) {
            // cases 0 to 3 stand in InitialUserInfoActivity.hintWhileUnfocused
            default:
                // The view and focus flag are passed on unchanged with the whole array.
                DateSelector.k((EditText[]) obj, view, z);
                return;
        }
    }
}
