package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.datepicker.DateSelector;

import live.bodygram.android.R;
import live.bodygram.android.view.initial_user_info.InitialUserInfoActivity;

/**
 * type picks the field. Types 0 to 3 expect target to be an InitialUserInfoActivity. Any other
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
            case 0:
                InitialUserInfoActivity initialUserInfoActivity = (InitialUserInfoActivity) obj;
                // Same rule as the later cases, written inline: no hint while focused, the height
                // hint otherwise.
                initialUserInfoActivity.binding.heightField.setHint(z ? "" : initialUserInfoActivity.getString(R.string.hint_height));
                return;
            case 1:
                InitialUserInfoActivity initialUserInfoActivity2 = (InitialUserInfoActivity) obj;
                InitialUserInfoBinding binding = initialUserInfoActivity2.binding;
                if (!z) {
                    str = initialUserInfoActivity2.getString(R.string.hint_city2);
                }
                binding.cityField.setHint(str);
                return;
            case 2:
                InitialUserInfoActivity initialUserInfoActivity3 = (InitialUserInfoActivity) obj;
                InitialUserInfoBinding binding2 = initialUserInfoActivity3.binding;
                if (!z) {
                    str = initialUserInfoActivity3.getString(R.string.hint_career2);
                }
                binding2.careerField.setHint(str);
                return;
            case 3:
                InitialUserInfoActivity initialUserInfoActivity4 = (InitialUserInfoActivity) obj;
                InitialUserInfoBinding binding3 = initialUserInfoActivity4.binding;
                if (!z) {
                    str = initialUserInfoActivity4.getString(R.string.hint_bio2);
                }
                binding3.bioField.setHint(str);
                return;
            default:
                // The view and focus flag are passed on unchanged with the whole array.
                DateSelector.k((EditText[]) obj, view, z);
                return;
        }
    }
}
