/*
 * Shows and edits the signed-in user's profile. onCreateView builds the view binding by hand.
 * onViewCreated wires the listeners, observes ProfileViewModel, and asks it for the user only when
 * it holds none yet. The loaded user flows through the user event into bindUser, which fills the
 * form and keeps the user. submit checks height and birthday, fills the shared userUpdateRequest
 * and hands it to updateUser. The view model reports back through setLoading, onUserUpdated and
 * onUpdateFailed, and errors swap the form for the error layout in showData while showError swaps
 * them back.
 */
package live.bodygram.android.view.home.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

import live.bodygram.android.R
import live.bodygram.android.dao.entity.ApiReqUserUpdate
import live.bodygram.android.dao.entity.User
import live.bodygram.android.view.initial_user_info.InitialUserInfoActivity

import unnamed.BaseFragment
import unnamed.ErrorLayoutBinding
import unnamed.FragmentProfileBinding
import unnamed.ProfileClickListener
import unnamed.ProfileTextWatcher
import unnamed.ToolbarBinding
import unnamed.getErrorMessage

class ProfileFragment : BaseFragment() {

    lateinit var binding: FragmentProfileBinding
    // layoutBinding (DialogLayoutBinding) was the logout dialog's binding; LogoutDialog holds its own.

    val viewModel: ProfileViewModel by viewModels()

    /**
     * Set only by bindUser; submit does nothing while it is still null, since the update needs the
     * user's userId.
     */
    var user: User? = null
    /**
     * One request object is reused for every submit, and each send overwrites its five fields.
     */
    val userUpdateRequest = ApiReqUserUpdate()

    /**
     * Starts at 1370 and is replaced by the birth year once bindUser reads a birth date in the
     * expected form.
     */
    var defaultHeight = 1370
    var heightUnit = 1
    var weightUnit = 1
    private var birthdayText = ""

    /**
     * Ends the loading state and replaces the form with the error layout, whose text comes from
     * getErrorMessage(data). The content goes INVISIBLE rather than GONE, so it keeps its place in
     * the layout.
     */
    fun showData(data: Any?) {
        hideLoading()
        try {
            binding.nestedScrollviewContent.setVisibility( View.INVISIBLE)
            binding.layoutError.root.setVisibility( View.VISIBLE)
            binding.layoutError.lblErrorMessage.text = getErrorMessage(data)
        }catch (e: Exception){

        }
    }
    /**
     * Undoes showData: the content comes back and the error layout is GONE. bindUser calls this,
     * so any user that arrives after an error brings the form back.
     */
    override fun showError() {
        hideLoading()
        try {
            binding.nestedScrollviewContent.setVisibility( View.VISIBLE)
            binding.layoutError.root.setVisibility( View.GONE)
        }catch (e: Exception){

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val v = inflater.inflate(R.layout.fragment_profile, container, false)
        // Id of the view being looked up; reported below when it is missing from the layout
        var id = R.id.btn_exit
        // Each lookup sets id first. When one returns null, the run block exits early and the
        // throw below names that view. Views looked up without being kept are only checked for
        // presence.
        run {
            val btnExit = ViewBindings.findChildViewById<View>(v, R.id.btn_exit) as AppCompatImageView? ?: return@run
            id = R.id.btnSubmit
            val btnSubmit = ViewBindings.findChildViewById<View>(v, R.id.btnSubmit) as MaterialButton? ?: return@run
            id = R.id.inputlayoutBio
            ViewBindings.findChildViewById<View>(v, R.id.inputlayoutBio) as TextInputLayout? ?: return@run
            id = R.id.inputlayoutBirthday
            val inputlayoutBirthday = ViewBindings.findChildViewById<View>(v, R.id.inputlayoutBirthday) as TextInputLayout? ?: return@run
            id = R.id.inputlayoutCareer
            ViewBindings.findChildViewById<View>(v, R.id.inputlayoutCareer) as TextInputLayout? ?: return@run
            id = R.id.inputlayoutCity
            ViewBindings.findChildViewById<View>(v, R.id.inputlayoutCity) as TextInputLayout? ?: return@run
            id = R.id.inputlayoutHeight
            val inputlayoutHeight = ViewBindings.findChildViewById<View>(v, R.id.inputlayoutHeight) as TextInputLayout? ?: return@run
            id = R.id.layoutBirthdaytError
            val layoutBirthdaytError = ViewBindings.findChildViewById<View>(v, R.id.layoutBirthdaytError) as LinearLayoutCompat? ?: return@run
            id = R.id.layout_error
            val layoutErrorView = ViewBindings.findChildViewById<View>(v, R.id.layout_error) ?: return@run
            val layoutError = ErrorLayoutBinding.bind(layoutErrorView)
            id = R.id.layoutForm
            ViewBindings.findChildViewById<View>(v, R.id.layoutForm) as ConstraintLayout? ?: return@run
            id = R.id.layoutHeightError
            val layoutHeightError = ViewBindings.findChildViewById<View>(v, R.id.layoutHeightError) as LinearLayoutCompat? ?: return@run
            // The inflated root is itself the ConstraintLayout and fills two slots of the binding.
            val root = v as ConstraintLayout
            id = R.id.layoutToolbar
            val layoutToolbarView = ViewBindings.findChildViewById<View>(v, R.id.layoutToolbar) ?: return@run
            val layoutToolbar = ToolbarBinding.bind(layoutToolbarView)
            id = R.id.lblBirthdayError
            ViewBindings.findChildViewById<View>(v, R.id.lblBirthdayError) as MaterialTextView? ?: return@run
            id = R.id.lbl_error_message
            val lblErrorMessage = ViewBindings.findChildViewById<View>(v, R.id.lbl_error_message) as AppCompatTextView? ?: return@run
            id = R.id.lblHeightError
            ViewBindings.findChildViewById<View>(v, R.id.lblHeightError) as MaterialTextView? ?: return@run
            id = R.id.lblName
            val lblName = ViewBindings.findChildViewById<View>(v, R.id.lblName) as AppCompatTextView? ?: return@run
            id = R.id.lblPhoneNumber
            ViewBindings.findChildViewById<View>(v, R.id.lblPhoneNumber) as AppCompatTextView? ?: return@run
            id = R.id.lbl_phone_number_amount
            val lblPhoneNumberAmount = ViewBindings.findChildViewById<View>(v, R.id.lbl_phone_number_amount) as AppCompatTextView? ?: return@run
            id = R.id.nested_scrollview_content
            val nestedScrollviewContent = ViewBindings.findChildViewById<View>(v, R.id.nested_scrollview_content) as ScrollView? ?: return@run
            id = R.id.txtBio
            val txtBio = ViewBindings.findChildViewById<View>(v, R.id.txtBio) as TextInputEditText? ?: return@run
            id = R.id.txtBirthday
            val txtBirthday = ViewBindings.findChildViewById<View>(v, R.id.txtBirthday) as AppCompatEditText? ?: return@run
            id = R.id.txtCareer
            val txtCareer = ViewBindings.findChildViewById<View>(v, R.id.txtCareer) as TextInputEditText? ?: return@run
            id = R.id.txtCity
            val txtCity = ViewBindings.findChildViewById<View>(v, R.id.txtCity) as TextInputEditText? ?: return@run
            id = R.id.txtHeight
            val txtHeight = ViewBindings.findChildViewById<View>(v, R.id.txtHeight) as TextInputEditText? ?: return@run
            this.binding = FragmentProfileBinding(
                root, btnExit, btnSubmit, inputlayoutBirthday,
                inputlayoutHeight, layoutBirthdaytError, layoutError, layoutHeightError, root,
                layoutToolbar, lblErrorMessage, lblName, lblPhoneNumberAmount, nestedScrollviewContent, txtBio,
                txtBirthday, txtCareer, txtCity, txtHeight
            )
            // Only the left and right system-bar insets become padding, so top and bottom stay as
            // laid out. The insets are returned unconsumed, so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updatePadding(

                    left = systemBars.left,
                    right = systemBars.right
                )
                insets
            }
            return binding.root
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
    }

    override fun onResume() {
        super.onResume()
        Firebase.analytics.logEvent("profile_view") {
            param("value", "called")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching comes first because the view model's loadUser and updateUser call setLoading
        // and the result callbacks on the attached view.
        viewModel.attachView(this)

        // The back, exit, retry and submit buttons share one listener class, told apart only by
        // the numbers 1 to 4 passed with this fragment. The five text fields likewise get
        // ProfileTextWatcher numbers 0 to 4.
        binding.layoutToolbar.btnBack.setOnClickListener(ProfileClickListener(this, 1))
        binding.btnExit.setOnClickListener(ProfileClickListener(this, 2))

        binding.layoutError.btnRetry.setOnClickListener(ProfileClickListener(this, 3))
        binding.btnSubmit.setOnClickListener(ProfileClickListener(this, 4))
        binding.txtHeight.addTextChangedListener(ProfileTextWatcher(this, 0))
        binding.txtCity.addTextChangedListener(ProfileTextWatcher(this, 1))
        binding.txtCareer.addTextChangedListener(ProfileTextWatcher(this, 2))
        binding.txtBirthday.addTextChangedListener(ProfileTextWatcher(this, 3))
        binding.txtBio.addTextChangedListener(ProfileTextWatcher(this, 4))

        // Height, city, career and bio switch to the edit background while focused and back when
        // focus leaves; the birthday field gets no such listener.
        binding.txtHeight.setOnFocusChangeListener(
            OnFocusChangeListener { vw: View?, hasFocus: Boolean ->
                if (hasFocus) vw?.setBackgroundResource(R.drawable.bg_text_field_edit)
                else vw?.setBackgroundResource(R.drawable.bg_text_field)
            }
        )

        binding.txtCity.setOnFocusChangeListener(
            OnFocusChangeListener { vw: View?, hasFocus: Boolean ->
                if (hasFocus) vw?.setBackgroundResource(R.drawable.bg_text_field_edit)
                else vw?.setBackgroundResource(R.drawable.bg_text_field)
            }
        )
        binding.txtCareer.setOnFocusChangeListener(
            OnFocusChangeListener { vw: View?, hasFocus: Boolean ->
                if (hasFocus) vw?.setBackgroundResource(R.drawable.bg_text_field_edit)
                else vw?.setBackgroundResource(R.drawable.bg_text_field)
            }
        )
        binding.txtBio.setOnFocusChangeListener(
            OnFocusChangeListener { vw: View?, hasFocus: Boolean ->
                if (hasFocus) vw?.setBackgroundResource(R.drawable.bg_text_field_edit)

                else vw?.setBackgroundResource(R.drawable.bg_text_field)
            }
        )
        // Tapping the birthday field drops focus from the other four fields, and their focus
        // listeners then restore the normal background.
        binding.txtBirthday.setOnClickListener { v ->
            if (binding.txtCity.hasFocus()) binding.txtCity.clearFocus()
            if (binding.txtHeight.hasFocus()) binding.txtHeight.clearFocus()
            if (binding.txtCareer.hasFocus()) binding.txtCareer.clearFocus()
            if (binding.txtBio.hasFocus()) binding.txtBio.clearFocus()
        }

        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed; a null
        // user is ignored rather than bound.
        viewModel.errorMessage.observe(viewLifecycleOwner) { error -> showData(error) }
        viewModel.user.observe(viewLifecycleOwner) { user -> user?.let { bindUser(it) } }

        // The user is fetched only when the view model holds none yet, so a view rebuilt on the
        // same view model reuses the loaded user.
        if(viewModel.user.getValue() == null)
            viewModel.loadUser()

    }

    /** The profile has no loading view of its own: the submit button is off while a call runs. */
    fun setLoading(loading: Boolean) {
        try {
            binding.btnSubmit.isEnabled = !loading
        } catch (_: Exception) {
        }
    }

    override fun hideLoading() {
        setLoading(false)
    }

    // ... was PlansObserver case 3
    /**
     * Shows the user: the toolbar title, name, mobile number and the form's fields. The birthday
     * is shown as the form takes it (yyyy-mm-dd); its year, month and day are kept as the date
     * picker's start (defaultHeight, heightUnit and weightUnit, as the decompiled fields are
     * named).
     */
    fun bindUser(user: User) {
        // Clears any earlier error layout before the fields are filled.
        showError()
        this.user = user
        binding.layoutToolbar.title.text = getString(R.string.tab_profile)
        binding.lblName.text = "${user.firstName} ${user.lastName}"
        binding.lblPhoneNumberAmount.text = user.mobileNumber.toString()
        // A null height shows empty text.
        binding.txtHeight.setText((user.height ?: "").toString())
        binding.txtCity.setText(user.city ?: "")
        binding.txtCareer.setText(user.job ?: "")
        val birthDate = user.birthDate
        // The fields are written only for a birth date in the API's form ("1990-04-15T08:30");
        // otherwise they keep their previous values.
        if (!birthDate.isNullOrEmpty() && birthDate.length >= 10) {
            val date = birthDate.substring(0, 10)
            binding.txtBirthday.setText(date)
            // For "1990-04-15" the parts become 1990, 4 and 15, so defaultHeight is 1990,
            // heightUnit 4 and weightUnit 15. A part that is not a number becomes 0, and the month
            // is kept as written, not zero-based.
            date.split("-").map { it.toIntOrNull() ?: 0 }.let { (year, month, day) ->
                defaultHeight = year
                heightUnit = month
                weightUnit = day
            }
        }
        binding.txtBio.setText(user.characteristics ?: "")
    }

    /**
     * Sends the form: height and birthday are required and checked as the initial-info form checks
     * them, each showing its own error under its field; city, job and bio are optional, and an empty
     * one keeps the server's value.
     */
    fun submit() {
        val currentUser = user ?: return
        val height = InitialUserInfoActivity.heightOf(binding.txtHeight.text.toString().trim())
        val birthDate = InitialUserInfoActivity.birthDateOf(binding.txtBirthday.text.toString().trim())
        // Both error rows are set before returning. A form with both fields wrong shows both
        // errors at once, and a field that has been corrected hides its old error.
        binding.layoutHeightError.visibility = if (height == null) View.VISIBLE else View.GONE
        binding.layoutBirthdaytError.visibility = if (birthDate == null) View.VISIBLE else View.GONE
        if (height == null || birthDate == null) {
            return
        }
        // No loading is turned on here, because updateUser does that itself before the request
        // starts.
        userUpdateRequest.height = height
        userUpdateRequest.birthDate = birthDate
        userUpdateRequest.city = InitialUserInfoActivity.textOrNull(binding.txtCity.text.toString())
        userUpdateRequest.job = InitialUserInfoActivity.textOrNull(binding.txtCareer.text.toString())
        userUpdateRequest.characteristics = InitialUserInfoActivity.textOrNull(binding.txtBio.text.toString())
        // On success the view model also publishes the returned user, which the observer passes to
        // bindUser, so the form shows the values the server stored.
        viewModel.updateUser(currentUser.userId, userUpdateRequest)
    }

    /** The stored profile was changed. */
    fun onUserUpdated() {
        // Re-enables the submit button before the confirmation toast.
        hideLoading()
        Toast.makeText(requireContext(), R.string.profile_updated, Toast.LENGTH_SHORT).show()
    }

    /** The fields stay as typed, so the user can send them again. */
    fun onUpdateFailed(error: Throwable) {
        // Re-enables submit, so the same form can be sent again.
        hideLoading()
        Toast.makeText(requireContext(), getErrorMessage(error), Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val UNSET_VALUE = 0
    }
}
