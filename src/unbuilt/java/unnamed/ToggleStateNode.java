/*
 * Publishes a toggle's semantics and autofill data to a receiver. applySemantics sets the current
 * toggle state and the toggle data type. From API 26 up it also sets an autofill value that is
 * checked only for the On state. It always registers an autofill action.
 */
package unnamed;

import android.os.Build;
import android.view.autofill.AutofillValue;

public final class ToggleStateNode extends BaseClickableNode {
    public ToggleState state;

    public ToggleStateNode(ValueHolder value, InteractionEmitter interactionSource, boolean enabled, boolean focusable, String label, IndicationProvider indication, Action0 onClick) {
        super(value, interactionSource, enabled, focusable, label, indication, onClick);
    }

    @Override
    public final void applySemantics(SemanticsReceiver receiver) {
        ToggleState current = state;
        PropertyRef[] properties = SemanticsDelegates.properties;
        SemanticsKey toggleKey = SemanticsKeys.TOGGLE_STATE;
        PropertyRef[] delegates = SemanticsDelegates.properties;
        PropertyRef toggleProperty = delegates[26];
        receiver.set(toggleKey, current);
        AutofillDataType dataType = AutofillDataTypes.TOGGLE;
        SemanticsKey dataTypeKey = SemanticsKeys.AUTOFILL_DATA_TYPE;
        PropertyRef dataTypeProperty = delegates[9];
        receiver.set(dataTypeKey, dataType);
        // checked is true only for the On state.
        boolean checked = state == ToggleState.On;
        AutofillValueHolder autofillValue;
        // AutofillValue.forToggle exists only from API 26, so older devices get no autofill value
        // and that property is skipped.
        if (Build.VERSION.SDK_INT >= 26) {
            autofillValue = new AutofillValueHolder(AutofillValue.forToggle(checked));
        } else {
            autofillValue = null;
        }
        if (autofillValue != null) {
            SemanticsKey valueKey = SemanticsKeys.AUTOFILL_VALUE;
            PropertyRef valueProperty = delegates[10];
            receiver.set(valueKey, autofillValue);
        }
        // The action is registered with a null label on every API level, even when no autofill
        // value was set.
        SemanticsLambda action = new SemanticsLambda(receiver, 19);
        receiver.set(SemanticsActions.AUTOFILL_ACTION, new LabeledAction(null, action));
    }
}
