/*
 * Routes Android TextWatcher callbacks by an integer id, so one class can serve several edit
 * fields. Only id 0 does work. After each non-empty edit it enables the body-measurement dialog's
 * submit button and validates the text under the measurement key of each focused input. For every
 * other id, and in beforeTextChanged and onTextChanged for every id, the callbacks either return
 * at once or reach methods with empty bodies.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import live.bodygram.android.view.gap.GapActivity;
import live.bodygram.android.view.home.report.InsertReportFragment;

public final class ForwardingTextWatcher implements TextWatcher {
    /**
     * Fixed at construction and read by every callback to pick its branch.
     */
    public final int $id;
    /**
     * Target of the id's behaviour; id 0 casts it to BodyMeasurementDialogFragment, so a
     * mismatched id and target fail with ClassCastException on the first edit.
     */
    public final Object $this_textWatcher;

    public ForwardingTextWatcher(Object obj, int i) {
        this.$id = i;
        this.$this_textWatcher = obj;
    }

    private final void skipEdit3(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void skipEdit4(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void skipEdit5(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void skipEdit6(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void skipEdit7(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void skipEdit8(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        CharSequence charSequence;
        // Ids 1, 2 and any other value have no case label here and fall to default, so
        // afterTextChanged has no effect for them.
        switch (this.$id) {
            case 0:
                BodyMeasurementDialogFragment this$0 = (BodyMeasurementDialogFragment) this.$this_textWatcher;
                // A null or empty editable returns without touching the button, so clearing a
                // field leaves the submit button in whatever state it already had.
                if (editable != null) {
                    charSequence = editable;
                    if (charSequence.length() != 0) {
                        BodyMeasurementBinding bodyMeasurementBinding = this$0.binding;
                        // Enables the button only while it is disabled; nothing in this watcher
                        // ever disables it again.
                        if (!bodyMeasurementBinding.submitButton.isEnabled()) {
                            BodyMeasurementBinding bodyMeasurementBinding2 = this$0.binding;
                            bodyMeasurementBinding2.submitButton.setEnabled(true);
                        }
                        BodyMeasurementBinding bodyMeasurementBinding3 = this$0.binding;
                        // z2 starts true and is cleared only when absInput lacks focus, so at the
                        // check below it simply equals absInput.isFocused().
                        boolean z2 = true;
                        // Each input is tested in turn, and each focused one sends the whole text
                        // with its own key, e.g. typing 82 into the waist field calls
                        // validateBodyMeasurement("body_waist", "82").
                        if (bodyMeasurementBinding3.armInput.isFocused()) {
                            this$0.validateBodyMeasurement("body_arm", editable.toString());
                        }
                        BodyMeasurementBinding bodyMeasurementBinding4 = this$0.binding;
                        if (bodyMeasurementBinding4.chestInput.isFocused()) {
                            this$0.validateBodyMeasurement("body_chest", editable.toString());
                        }
                        BodyMeasurementBinding bodyMeasurementBinding5 = this$0.binding;
                        if (!bodyMeasurementBinding5.absInput.isFocused()) {
                            z2 = false;
                        }
                        if (z2) {
                            this$0.validateBodyMeasurement("body_abs", editable.toString());
                        }
                        BodyMeasurementBinding bodyMeasurementBinding6 = this$0.binding;
                        if (bodyMeasurementBinding6.waistInput.isFocused()) {
                            this$0.validateBodyMeasurement("body_waist", editable.toString());
                        }
                        BodyMeasurementBinding bodyMeasurementBinding7 = this$0.binding;
                        if (bodyMeasurementBinding7.buttInput.isFocused()) {
                            this$0.validateBodyMeasurement("body_butt", editable.toString());
                        }
                        BodyMeasurementBinding bodyMeasurementBinding8 = this$0.binding;
                        if (bodyMeasurementBinding8.legInput.isFocused()) {
                            this$0.validateBodyMeasurement("body_leg", editable.toString());
                        }
                        BodyMeasurementBinding bodyMeasurementBinding9 = this$0.binding;
                        if (bodyMeasurementBinding9.weightInput.isFocused()) {
                            // This early return ends the method the same way as falling through to
                            // the return below.
                            this$0.validateBodyMeasurement("body_weight", editable.toString());
                            return;
                        }
                        return;
                    }
                }
                return;
            // ... case 1 stands in GapActivity.onCreate (comment watcher)
            // ... case 2: moved to InsertReportFragment.textWatcher
            default:
                // The mobile step's watcher stands in MobileFragment.afterTextChanged.
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Each branch, including default, calls a helper with an empty body, so nothing happens
        // before a change for any id.
        switch (this.$id) {
            case 0:
                skipEdit1(charSequence, i, i2, i3);
                return;
            case 1:
                skipEdit2(charSequence, i, i2, i3);
                return;
            case 2:
                skipEdit3(charSequence, i, i2, i3);
                return;
            default:
                skipEdit8(charSequence, i, i2, i3);
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // As in beforeTextChanged, each branch reaches an empty helper, so the only reaction to an
        // edit is in afterTextChanged.
        switch (this.$id) {
            case 0:
                skipEdit5(charSequence, i, i2, i3);
                return;
            case 1:
                skipEdit6(charSequence, i, i2, i3);
                return;
            case 2:
                skipEdit7(charSequence, i, i2, i3);
                return;
            default:
                skipEdit4(charSequence, i, i2, i3);
                return;
        }
    }

    private final void skipEdit1(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void skipEdit2(CharSequence charSequence, int i, int i2, int i3) {
    }
}
