/*
 * Plain holder of one inflated layout's views: the constructor stores each argument unchanged in a
 * public final field. Nothing here looks views up or checks them for null, so the caller must pass
 * views from the same inflated tree. BodyTextWatcher reaches the seven inputs and the send button
 * through these fields, and the root through its owner method.
 */
package unnamed;

import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import live.bodygram.android.view.base.controls.BodyMeasurementInput;

/**
 * View binding of dialog_report_insert_body_measurement (built by BodyMeasurementDialogFragment):
 * the seven measurement inputs with their labels, the body picture and the send button.
 */
public final class BodyMeasurementBinding {
    /**
     * Top view of the layout; BodyTextWatcher.owner returns it.
     */
    public final ConstraintLayout root;
    public final MaterialButton btnSendMeasurements;
    public final AppCompatImageView imgBodyShape;
    /**
     * A nested binding for the included toolbar rather than a single view, so the toolbar's
     * children are reached through its own fields.
     */
    public final ToolbarBinding layoutToolbar;
    public final AppCompatTextView lblAbSize;
    public final AppCompatTextView lblArmSize;
    public final AppCompatTextView lblBodySizesDesc;
    public final AppCompatTextView lblButtSize;
    public final AppCompatTextView lblChestSize;
    public final AppCompatTextView lblLegSize;
    public final AppCompatTextView lblWaistSize;
    public final AppCompatTextView lblWeightSize;
    public final ProgressBar loading;
    /**
     * BodyTextWatcher lists the inputs as arm, chest, waist, ab, butt, leg, weight, and uses each
     * one's position as the index into OnBodyFocusChangeListener.PART_NAMES. That list order, not
     * the order of these fields, decides which body part a field drives: txtWaistSize is position
     * 2, so it uses PART_NAMES[2].
     */
    public final BodyMeasurementInput txtAbSize;
    public final BodyMeasurementInput txtArmSize;
    public final BodyMeasurementInput txtButtSize;
    public final BodyMeasurementInput txtChestSize;
    public final BodyMeasurementInput txtLegSize;
    public final BodyMeasurementInput txtWaistSize;
    public final BodyMeasurementInput txtWeightSize;

    /**
     * Arguments come in alphabetical order of the field names, not screen order. Many share a
     * type, so swapping two arguments of the same type still compiles and binds the wrong view.
     */
    public BodyMeasurementBinding(ConstraintLayout root, MaterialButton btnSendMeasurements, AppCompatImageView imgBodyShape,
            ToolbarBinding layoutToolbar, AppCompatTextView lblAbSize, AppCompatTextView lblArmSize,
            AppCompatTextView lblBodySizesDesc, AppCompatTextView lblButtSize, AppCompatTextView lblChestSize,
            AppCompatTextView lblLegSize, AppCompatTextView lblWaistSize, AppCompatTextView lblWeightSize,
            ProgressBar loading, BodyMeasurementInput txtAbSize, BodyMeasurementInput txtArmSize,
            BodyMeasurementInput txtButtSize, BodyMeasurementInput txtChestSize, BodyMeasurementInput txtLegSize,
            BodyMeasurementInput txtWaistSize, BodyMeasurementInput txtWeightSize) {
        this.root = root;
        this.btnSendMeasurements = btnSendMeasurements;
        this.imgBodyShape = imgBodyShape;
        this.layoutToolbar = layoutToolbar;
        this.lblAbSize = lblAbSize;
        this.lblArmSize = lblArmSize;
        this.lblBodySizesDesc = lblBodySizesDesc;
        this.lblButtSize = lblButtSize;
        this.lblChestSize = lblChestSize;
        this.lblLegSize = lblLegSize;
        this.lblWaistSize = lblWaistSize;
        this.lblWeightSize = lblWeightSize;
        this.loading = loading;
        this.txtAbSize = txtAbSize;
        this.txtArmSize = txtArmSize;
        this.txtButtSize = txtButtSize;
        this.txtChestSize = txtChestSize;
        this.txtLegSize = txtLegSize;
        this.txtWaistSize = txtWaistSize;
        this.txtWeightSize = txtWeightSize;
    }
}
