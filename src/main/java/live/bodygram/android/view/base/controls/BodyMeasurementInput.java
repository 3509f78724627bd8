/*
 * A text field for body measurements that never shows spelling suggestions and can switch its
 * background between a normal and an error border.
 */
package live.bodygram.android.view.base.controls;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import live.bodygram.android.R;

public class BodyMeasurementInput extends TextInputEditText {
    public final Context context;

    public BodyMeasurementInput(final Context context) {
        super(context);
        this.context = context;
    }

    public BodyMeasurementInput(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BodyMeasurementInput(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public final boolean isSuggestionsEnabled() {
        // Returning false turns off the TextView suggestion popup for this field, whatever the
        // input type asks for.
        return false;
    }

    /**
     * Swaps the whole background drawable, so both selectors must also supply the field's normal
     * states. A null value throws on unboxing.
     */
    public void setErrorBorder(Boolean value) {
        if (value) {
            this.setBackgroundDrawable(context.getDrawable(R.drawable.selector_input_background_error));
        } else {
            this.setBackgroundDrawable(context.getDrawable(R.drawable.selector_input_background));
        }
    }
}
