/*
 * Listens for focus changes on one body measurement input of InsertReportFragment and validates
 * that input each time focus changes. fieldId picks the input: 0 arm, 1 chest, 2 waist, 3 abs, 4
 * butt, 5 leg, and any other value weight. When the view gains focus it is first highlighted
 * through the fragment. Then, whether focus was gained or lost, the current text is read from the
 * fragment's binding and passed with a fixed key to validateBodyMeasurement.
 */
package unnamed;

import android.view.View;

import live.bodygram.android.view.home.report.InsertReportFragment;

public final class BodyFieldFocusListener implements View.OnFocusChangeListener {
   // Selects which body measurement field this listener is attached to.
   public final int fieldId;
   /**
    * Supplies both the view binding the text is read from and the highlight and validation calls.
    */
   public final InsertReportFragment fragment;

   public BodyFieldFocusListener(InsertReportFragment fragment, int fieldId) {
      this.fieldId = fieldId;
      this.fragment = fragment;
   }

   public final void onFocusChange(View view, boolean hasFocus) {
      int fieldId = this.fieldId;
      InsertReportFragment fragment = this.fragment;
      // Only 0 to 5 have their own case, so any other value, such as 6 or -1, falls to default and
      // validates weight.
      switch (fieldId) {
         case 0: {
            if (hasFocus) {
               fragment.highlightFocusedField(view);
            }

            // Validation runs outside the hasFocus check, so the field is checked both when it is
            // entered and when it is left.
            InsertReportBinding binding = fragment.getBinding();
            // String.valueOf(Object) turns a null text into the four-character string "null"
            // rather than throwing.
            String text = String.valueOf(binding.txtArmSize.getText());
            fragment.validateBodyMeasurement("body_arm", text);
            break;
         }
         case 1: {
            if (hasFocus) {
               fragment.highlightFocusedField(view);
            }

            InsertReportBinding binding = fragment.getBinding();
            String text = String.valueOf(binding.txtChestSize.getText());
            fragment.validateBodyMeasurement("body_chest", text);
            break;
         }
         case 2: {
            if (hasFocus) {
               fragment.highlightFocusedField(view);
            }

            InsertReportBinding binding = fragment.getBinding();
            String text = String.valueOf(binding.txtWaistSize.getText());
            fragment.validateBodyMeasurement("body_waist", text);
            break;
         }
         case 3: {
            if (hasFocus) {
               fragment.highlightFocusedField(view);
            }

            InsertReportBinding binding = fragment.getBinding();
            String text = String.valueOf(binding.txtAbSize.getText());
            fragment.validateBodyMeasurement("body_abs", text);
            break;
         }
         case 4: {
            if (hasFocus) {
               fragment.highlightFocusedField(view);
            }

            InsertReportBinding binding = fragment.getBinding();
            String text = String.valueOf(binding.txtButtSize.getText());
            fragment.validateBodyMeasurement("body_butt", text);
            break;
         }
         case 5: {
            if (hasFocus) {
               fragment.highlightFocusedField(view);
            }

            InsertReportBinding binding = fragment.getBinding();
            String text = String.valueOf(binding.txtLegSize.getText());
            fragment.validateBodyMeasurement("body_leg", text);
            break;
         }
         default: {
            if (hasFocus) {
               fragment.highlightFocusedField(view);
            }

            InsertReportBinding binding = fragment.getBinding();
            String text = String.valueOf(binding.txtWeightSize.getText());
            fragment.validateBodyMeasurement("body_weight", text);
         }
      }

   }
}
