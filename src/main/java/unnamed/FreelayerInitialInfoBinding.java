/*
 * Holds the new user's name form views, which the caller has already found, in final fields. It
 * does no lookup and no checks, so each field holds exactly what was passed, null included. Each
 * of the two name fields pairs with its input layout and an error row. The submit button, the
 * general error label and the scroll view complete the set.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of activity_user_freelayer_initial_info, the name form of a new user. The screen
 * looks its views up itself and hands them over; only the views that it uses later are kept.
 */
public final class FreelayerInitialInfoBinding {
    public final CoordinatorLayout root;
    public final MaterialButton btnSubmit;
    public final TextInputLayout inputFamily;
    public final TextInputLayout inputName;
    public final LinearLayoutCompat layoutFamilyError;
    public final LinearLayoutCompat layoutNameError;
    public final AppCompatTextView lblErrorMessage;
    public final NestedScrollView nestedScrollview;
    public final TextInputEditText txtFamily;
    public final TextInputEditText txtName;

    /**
     * Arguments bind by position, and each family and name pair shares a type: the two input
     * layouts, the two error rows and the two text fields. Swapping family and name within a pair
     * compiles and silently crosses the fields.
     */
    public FreelayerInitialInfoBinding(CoordinatorLayout root, MaterialButton btnSubmit, TextInputLayout inputFamily, TextInputLayout inputName, LinearLayoutCompat layoutFamilyError, LinearLayoutCompat layoutNameError, AppCompatTextView lblErrorMessage, NestedScrollView nestedScrollview, TextInputEditText txtFamily, TextInputEditText txtName) {
        this.root = root;
        this.btnSubmit = btnSubmit;
        this.inputFamily = inputFamily;
        this.inputName = inputName;
        this.layoutFamilyError = layoutFamilyError;
        this.layoutNameError = layoutNameError;
        this.lblErrorMessage = lblErrorMessage;
        this.nestedScrollview = nestedScrollview;
        this.txtFamily = txtFamily;
        this.txtName = txtName;
    }
}
