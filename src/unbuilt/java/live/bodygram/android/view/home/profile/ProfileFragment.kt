package live.bodygram.android.view.home.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels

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

import unnamed.BaseFragment
import unnamed.DialogLayoutBinding
import unnamed.ErrorLayoutBinding
import unnamed.ErrorObserver
import unnamed.ErrorReporter
import unnamed.FragmentProfileBinding
import unnamed.PlansObserver
import unnamed.ProfileClickListener
import unnamed.ProfileTextWatcher
import unnamed.ToolbarBinding
import unnamed.ViewFinder

class ProfileFragment : BaseFragment() {

    private lateinit var binding: FragmentProfileBinding
    private var layoutBinding: DialogLayoutBinding? = null

    val viewModel: ProfileViewModel by viewModels()

    private var user: User? = null
    private val userUpdateRequest = ApiReqUserUpdate()

    /**
     * Starting values for the form's height and unit fields.
     */
    private var defaultHeight = 1370
    private var heightUnit = 1
    private var weightUnit = 1
    private var birthdayText = ""

    /**
     * Despite its name, this shows the error panel and hides the form, with the message taken from
     * data.
     */
    override fun showData(data: Any?) {
        hideLoading()
        // Binding is lateinit and stays unset when a required view was missing, so any failure
        // here is swallowed and the screen is left as it is.
        try {
            binding.nestedScrollviewContent.setVisibility( View.INVISIBLE)
            binding.layoutError.root.setVisibility( View.VISIBLE)
            binding.layoutError.lblErrorMessage.text = getErrorMessage(data)
        }catch (e: Exception){

        }
    }
    /**
     * Despite its name, this restores the form and hides the error panel.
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
        // Leaving this block early through return@run means a required view is missing; binding is
        // only assigned when every lookup succeeds.
        run {
            val btnExit = ViewFinder.find(R.id.btn_exit, v) as AppCompatImageView? ?: return@run
            id = R.id.btnSubmit
            val btnSubmit = ViewFinder.find(R.id.btnSubmit, v) as MaterialButton? ?: return@run
            id = R.id.inputlayoutBio
            // Some views are looked up only to require that they exist; they are not passed to the
            // binding.
            ViewFinder.find(R.id.inputlayoutBio, v) as TextInputLayout? ?: return@run
            id = R.id.inputlayoutBirthday
            val inputlayoutBirthday = ViewFinder.find(R.id.inputlayoutBirthday, v) as TextInputLayout? ?: return@run
            id = R.id.inputlayoutCareer
            ViewFinder.find(R.id.inputlayoutCareer, v) as TextInputLayout? ?: return@run
            id = R.id.inputlayoutCity
            ViewFinder.find(R.id.inputlayoutCity, v) as TextInputLayout? ?: return@run
            id = R.id.inputlayoutHeight
            val inputlayoutHeight = ViewFinder.find(R.id.inputlayoutHeight, v) as TextInputLayout? ?: return@run
            id = R.id.layoutBirthdaytError
            val layoutBirthdaytError = ViewFinder.find(R.id.layoutBirthdaytError, v) as LinearLayoutCompat? ?: return@run
            id = R.id.layout_error
            val layoutErrorView = ViewFinder.find(R.id.layout_error, v) ?: return@run
            val layoutError = ErrorLayoutBinding.bind(layoutErrorView)
            id = R.id.layoutForm
            ViewFinder.find(R.id.layoutForm, v) as ConstraintLayout? ?: return@run
            id = R.id.layoutHeightError
            val layoutHeightError = ViewFinder.find(R.id.layoutHeightError, v) as LinearLayoutCompat? ?: return@run
            // The inflated root must be a ConstraintLayout, otherwise this cast throws instead of
            // reporting.
            val root = v as ConstraintLayout
            id = R.id.layoutToolbar
            val layoutToolbarView = ViewFinder.find(R.id.layoutToolbar, v) ?: return@run
            val layoutToolbar = ToolbarBinding.bind(layoutToolbarView)
            id = R.id.lblBirthdayError
            ViewFinder.find(R.id.lblBirthdayError, v) as MaterialTextView? ?: return@run
            id = R.id.lbl_error_message
            val lblErrorMessage = ViewFinder.find(R.id.lbl_error_message, v) as AppCompatTextView? ?: return@run
            id = R.id.lblHeightError
            ViewFinder.find(R.id.lblHeightError, v) as MaterialTextView? ?: return@run
            id = R.id.lblName
            val lblName = ViewFinder.find(R.id.lblName, v) as AppCompatTextView? ?: return@run
            id = R.id.lblPhoneNumber
            ViewFinder.find(R.id.lblPhoneNumber, v) as AppCompatTextView? ?: return@run
            id = R.id.lbl_phone_number_amount
            val lblPhoneNumberAmount = ViewFinder.find(R.id.lbl_phone_number_amount, v) as AppCompatTextView? ?: return@run
            id = R.id.nested_scrollview_content
            val nestedScrollviewContent = ViewFinder.find(R.id.nested_scrollview_content, v) as ScrollView? ?: return@run
            id = R.id.txtBio
            val txtBio = ViewFinder.find(R.id.txtBio, v) as TextInputEditText? ?: return@run
            id = R.id.txtBirthday
            val txtBirthday = ViewFinder.find(R.id.txtBirthday, v) as AppCompatEditText? ?: return@run
            id = R.id.txtCareer
            val txtCareer = ViewFinder.find(R.id.txtCareer, v) as TextInputEditText? ?: return@run
            id = R.id.txtCity
            val txtCity = ViewFinder.find(R.id.txtCity, v) as TextInputEditText? ?: return@run
            id = R.id.txtHeight
            val txtHeight = ViewFinder.find(R.id.txtHeight, v) as TextInputEditText? ?: return@run
            this.binding = FragmentProfileBinding(
                root, btnExit, btnSubmit, inputlayoutBirthday,
                inputlayoutHeight, layoutBirthdaytError, layoutError, layoutHeightError, root,
                layoutToolbar, lblErrorMessage, lblName, lblPhoneNumberAmount, nestedScrollviewContent, txtBio,
                txtBirthday, txtCareer, txtCity, txtHeight
            )
            // Only the left and right system-bar insets become padding; top and bottom are left to
            // the layout.
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updatePadding(

                    left = systemBars.left,
                    right = systemBars.right
                )
                // Returning insets unchanged lets child views still receive them.
                insets
            }
            return binding.root
        }
        // Reached only when a lookup failed; returning null leaves the fragment with no view and
        // binding unset.
        ErrorReporter.report("Missing required view with ID: " + v.resources.getResourceName(id))
        return null
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only on first display.
        Firebase.analytics.logEvent("profile_view") {
            param("value", "called")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before loadUser, which calls getView on the view model.
        viewModel.attachView(this)

        // The number picks which action the shared listener performs: 1 back, 2 exit, 3 retry, 4
        // submit.
        binding.layoutToolbar.btnBack.setOnClickListener(ProfileClickListener(this, 1))
        binding.btnExit.setOnClickListener(ProfileClickListener(this, 2))

        binding.layoutError.btnRetry.setOnClickListener(ProfileClickListener(this, 3))
        binding.btnSubmit.setOnClickListener(ProfileClickListener(this, 4))
        // The index tells the shared watcher which field changed: 0 height, 1 city, 2 career, 3
        // birthday, 4 bio.
        binding.txtHeight.addTextChangedListener(ProfileTextWatcher(this, 0))
        binding.txtCity.addTextChangedListener(ProfileTextWatcher(this, 1))
        binding.txtCareer.addTextChangedListener(ProfileTextWatcher(this, 2))
        binding.txtBirthday.addTextChangedListener(ProfileTextWatcher(this, 3))
        binding.txtBio.addTextChangedListener(ProfileTextWatcher(this, 4))

        // The field uses the edit background while focused and goes back to the plain one when
        // focus leaves.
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
        // Tapping birthday removes focus from the other text fields, so their backgrounds return
        // to the plain style.
        binding.txtBirthday.setOnClickListener { v ->
            if (binding.txtCity.hasFocus()) binding.txtCity.clearFocus()
            if (binding.txtHeight.hasFocus()) binding.txtHeight.clearFocus()
            if (binding.txtCareer.hasFocus()) binding.txtCareer.clearFocus()
            if (binding.txtBio.hasFocus()) binding.txtBio.clearFocus()
        }

        // Observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed.
        viewModel.errorMessage.observe(viewLifecycleOwner, ErrorObserver(this, 2))
        viewModel.user.observe(viewLifecycleOwner, PlansObserver(this, 3))

        // The profile is requested only when no user value is held yet, so a view rebuilt while a
        // user is already held does not fetch again.
        if(viewModel.user.getValue() == null)
            viewModel.loadUser()

    }

    companion object {
        const val UNSET_VALUE = 0
    }
}
