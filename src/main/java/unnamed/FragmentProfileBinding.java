/*
 * Keeps the profile form's views in final fields so the screen can reach them without looking them
 * up again. The constructor only stores what it is given. It finds no views and checks none, so
 * each field holds exactly what the caller passed, null included. Two members are not views but
 * nested bindings: the included error layout and the toolbar. Their own views are reached through
 * them.
 */
package unnamed;

import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of fragment_profile (built by ProfileFragment.onCreateView). */
public final class FragmentProfileBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView btnExit;
    public final MaterialButton btnSubmit;
    public final TextInputLayout inputlayoutBirthday;
    public final TextInputLayout inputlayoutHeight;
    public final LinearLayoutCompat layoutBirthdaytError;
    /**
     * This is the included error layout's own binding, not a view, so its children are reached
     * through this object.
     */
    public final ErrorLayoutBinding layoutError;
    public final LinearLayoutCompat layoutHeightError;
    public final ConstraintLayout layoutForm;
    /**
     * This is also a nested binding, so the toolbar's views are one level further down.
     */
    public final ToolbarBinding layoutToolbar;
    public final AppCompatTextView lblErrorMessage;
    public final AppCompatTextView lblName;
    public final AppCompatTextView lblPhoneNumberAmount;
    public final ScrollView nestedScrollviewContent;
    public final TextInputEditText txtBio;
    /**
     * Unlike the other four text fields, this one is an AppCompatEditText, so the
     * TextInputEditText API is not available on it.
     */
    public final AppCompatEditText txtBirthday;
    public final TextInputEditText txtCareer;
    public final TextInputEditText txtCity;
    public final TextInputEditText txtHeight;

    /**
     * Arguments map to fields by position alone. Several share a type: four TextInputEditText,
     * three AppCompatTextView, two TextInputLayout, two LinearLayoutCompat and two
     * ConstraintLayout. A swapped pair therefore still compiles and quietly binds the wrong view.
     */
    public FragmentProfileBinding(ConstraintLayout root, AppCompatImageView btnExit, MaterialButton btnSubmit,
            TextInputLayout inputlayoutBirthday, TextInputLayout inputlayoutHeight, LinearLayoutCompat layoutBirthdaytError,
            ErrorLayoutBinding layoutError, LinearLayoutCompat layoutHeightError, ConstraintLayout layoutForm,
            ToolbarBinding layoutToolbar, AppCompatTextView lblErrorMessage, AppCompatTextView lblName,
            AppCompatTextView lblPhoneNumberAmount, ScrollView nestedScrollviewContent, TextInputEditText txtBio,
            AppCompatEditText txtBirthday, TextInputEditText txtCareer, TextInputEditText txtCity, TextInputEditText txtHeight) {
        this.root = root;
        this.btnExit = btnExit;
        this.btnSubmit = btnSubmit;
        this.inputlayoutBirthday = inputlayoutBirthday;
        this.inputlayoutHeight = inputlayoutHeight;
        this.layoutBirthdaytError = layoutBirthdaytError;
        this.layoutError = layoutError;
        this.layoutHeightError = layoutHeightError;
        this.layoutForm = layoutForm;
        this.layoutToolbar = layoutToolbar;
        this.lblErrorMessage = lblErrorMessage;
        this.lblName = lblName;
        this.lblPhoneNumberAmount = lblPhoneNumberAmount;
        this.nestedScrollviewContent = nestedScrollviewContent;
        this.txtBio = txtBio;
        this.txtBirthday = txtBirthday;
        this.txtCareer = txtCareer;
        this.txtCity = txtCity;
        this.txtHeight = txtHeight;
    }
}
