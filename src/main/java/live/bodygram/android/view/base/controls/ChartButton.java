/*
 * A Material button that switches between an active look (white text on the active color) and an
 * inactive look (grey text on the disabled color). Both looks use a 45 px corner radius and no
 * elevation.
 */
package live.bodygram.android.view.base.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;

import live.bodygram.android.R;

public class ChartButton extends MaterialButton {

    public ChartButton(final Context context) {
        super(context);
    }

    public ChartButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setButtonSelected(Boolean value) {
        // The current layout params are read and set back at the end, which makes the button
        // request a new layout after its look changes.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        this.setElevation(0);
        // A null Boolean throws on unboxing, so callers must pass true or false.
        if (value) {
            this.setCornerRadius(45);
            this.setBackgroundColor(this.getContext().getColor(R.color.colorActionButtonActive1));
            this.setTextColor(this.getContext().getColor(R.color.white));
        } else {
            this.setCornerRadius(45);
            this.setBackgroundColor(this.getContext().getColor(R.color.colorActionButtonDisable2));
            this.setTextColor(this.getContext().getColor(R.color.color_77));
        }
        this.setLayoutParams(layoutParams);
    }

}
