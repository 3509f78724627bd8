/*
 * Holds the first-run form's views as public final fields, each assigned once by the constructor,
 * so the screen reads them directly for as long as it keeps the binding. Nothing here inflates,
 * finds or validates a view.
 */
package unnamed;

import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of activity_initial_user_info, the first-run form of a subscribed user. The screen
 * looks its views up itself and hands them over; only the views that it uses later are kept. The
 * root comes twice, as the binding's root and as the layout's root view.
 */
public final class InitialUserInfoBinding {
    public final ConstraintLayout root;
    public final MaterialButton btnSubmit;
    public final TextInputLayout inputlayoutBirthday;
    public final TextInputLayout inputlayoutHeight;
    public final LinearLayoutCompat layoutBirthdaytError;
    public final LinearLayoutCompat layoutHeightError;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView lblErrorMessage;
    public final AppCompatTextView lblName;
    public final AppCompatTextView lblPhoneNumberAmount;
    public final ScrollView scrollView;
    public final TextInputEditText txtBio;
    /**
     * txtBirthday is a plain AppCompatEditText while the other text fields are TextInputEditText,
     * so calls typed against TextInputEditText do not fit it.
     */
    public final AppCompatEditText txtBirthday;
    public final TextInputEditText txtCareer;
    public final TextInputEditText txtCity;
    public final TextInputEditText txtHeight;

    /**
     * Assigns each argument to the field of the same name, unchecked, so a null view stays null
     * until it is used. Parameters of equal type, such as root and rootLayout, the two
     * TextInputLayouts or the four TextInputEditText fields, can be swapped without a compile
     * error, so callers must keep this order.
     */
    public InitialUserInfoBinding(ConstraintLayout root, MaterialButton btnSubmit, TextInputLayout inputlayoutBirthday, TextInputLayout inputlayoutHeight, LinearLayoutCompat layoutBirthdaytError, LinearLayoutCompat layoutHeightError, ConstraintLayout rootLayout, AppCompatTextView lblErrorMessage, AppCompatTextView lblName, AppCompatTextView lblPhoneNumberAmount, ScrollView scrollView, TextInputEditText txtBio, AppCompatEditText txtBirthday, TextInputEditText txtCareer, TextInputEditText txtCity, TextInputEditText txtHeight) {
        this.root = root;
        this.btnSubmit = btnSubmit;
        this.inputlayoutBirthday = inputlayoutBirthday;
        this.inputlayoutHeight = inputlayoutHeight;
        this.layoutBirthdaytError = layoutBirthdaytError;
        this.layoutHeightError = layoutHeightError;
        this.rootLayout = rootLayout;
        this.lblErrorMessage = lblErrorMessage;
        this.lblName = lblName;
        this.lblPhoneNumberAmount = lblPhoneNumberAmount;
        this.scrollView = scrollView;
        this.txtBio = txtBio;
        this.txtBirthday = txtBirthday;
        this.txtCareer = txtCareer;
        this.txtCity = txtCity;
        this.txtHeight = txtHeight;
    }
}
