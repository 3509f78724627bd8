/*
 * Shows a full-screen dialog anchored to the bottom of the screen, where seven body values are
 * entered: weight, arm, chest, waist, stomach, hip and thigh, as the request fields name them. The
 * dialog opens blank, or filled from a parcelable passed under the key "bodyMeasurement".
 * onCreateView inflates the layout and packs its views into a binding. onViewCreated then fills
 * the fields, draws the body figure and attaches listeners, so the binding must exist before
 * onViewCreated runs. Each field maps to named layers of a body-shape vector: updatePart shows one
 * layer by alpha, and applyMeasurement chooses the error state from per-field upper limits.
 * readMeasurement applies the same limits to build the request object.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import live.bodygram.android.R
import live.bodygram.android.dao.entity.ApiGetMeasurementsModel
import live.bodygram.android.dao.entity.ApiReqBodyMeasurement
import live.bodygram.android.view.base.controls.BodyMeasurementInput

/**
 * A null measurement means create mode and a non-null one means edit mode; the mode is read once,
 * in onViewCreated.
 */
class BodyMeasurementDialogFragment : DialogFragment() {
    // repositories
    var repository: MeasurementRepository? = null

    // data
    var measurement: ApiGetMeasurementsModel.Measurement? = null

    // view
    lateinit var binding: BodyMeasurementBinding
    /**
     * Built in onViewCreated from the sample drawable and the body image view. Calling updatePart
     * or applyMeasurement before that throws UninitializedPropertyAccessException.
     */
    lateinit var mBodyShapeVector: BodyShapeVectorHelper
    /**
     * These four layer references are overwritten on every updatePart call, so they hold only the
     * layers of the part handled last.
     */
    var emptyPart: BodyShapeVectorPart? = null
    var filledPart: BodyShapeVectorPart? = null
    var selectedPart: BodyShapeVectorPart? = null
    var errorPart: BodyShapeVectorPart? = null

    /**
     * Looks up every view the layout must contain. When one is absent it throws a
     * NullPointerException naming the missing resource id, so a broken layout fails here and not
     * later in onViewCreated. The checked views are packed into BodyMeasurementBinding, which the
     * rest of the fragment reads through binding.
     */
    @SuppressLint("MissingInflatedId")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog = getDialog()
        val window = dialog?.window
        // In DialogFragment, onCreateDialog has already run when onCreateView is called, so
        // getDialog returns the dialog built there. requestFeature must be called before any
        // content is added to the window, which is why it comes before inflation.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // inflate view
        val view = inflater.inflate(R.layout.dialog_report_insert_body_measurement, container, false)

        // get binding
        val btnSendMeasurements = view.findViewById<MaterialButton>(R.id.btnSendMeasurements)
        if (btnSendMeasurements == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnSendMeasurements))
            return null
        }

        val imgBodyShape = view.findViewById<AppCompatImageView>(R.id.imgBodyShape)
        if (imgBodyShape == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imgBodyShape))
            return null
        }
        val imgRulerBadge = view.findViewById<AppCompatImageView>(R.id.imgRulerBadge)
        if (imgRulerBadge == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imgRulerBadge))
            return null
        }

        val layoutToolbar = view.findViewById<View?>(R.id.layoutToolbar)
        if (layoutToolbar == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layoutToolbar))
            return null
        }
        // The toolbar is an included layout, so it gets its own ToolbarBinding; onViewCreated
        // reads btnBack from it.
        val binding_layoutToolbar = ToolbarBinding.bind(layoutToolbar)

        val lbl_ab_size = view.findViewById<AppCompatTextView>(R.id.lbl_ab_size)
        if (lbl_ab_size == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.lbl_ab_size))
            return null
        }
        val lbl_arm_size = view.findViewById<AppCompatTextView>(R.id.lbl_arm_size)
        if (lbl_arm_size == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.lbl_arm_size))
            return null
        }
        val lblBodySizesDesc = view.findViewById<AppCompatTextView>(R.id.lblBodySizesDesc)
        if (lblBodySizesDesc == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.lblBodySizesDesc))
            return null
        }
        val lblBodySizesTitle = view.findViewById<AppCompatTextView>(R.id.lblBodySizesTitle)
        if (lblBodySizesTitle == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.lblBodySizesTitle))
            return null
        }
        val lbl_butt_size = view.findViewById<AppCompatTextView>(R.id.lbl_butt_size)
        if (lbl_butt_size == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.lbl_butt_size))
            return null
        }
        val lbl_chest_size = view.findViewById<AppCompatTextView>(R.id.lbl_chest_size)
        if (lbl_chest_size == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.lbl_chest_size))
            return null
        }
        val lbl_leg_size = view.findViewById<AppCompatTextView>(R.id.lbl_leg_size)
        if (lbl_leg_size == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.lbl_leg_size))
            return null
        }
        val lblRulerValue = view.findViewById<AppCompatTextView>(R.id.lblRulerValue)
        if (lblRulerValue == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.lblRulerValue))
            return null
        }
        val lbl_waist_size = view.findViewById<AppCompatTextView>(R.id.lbl_waist_size)
        if (lbl_waist_size == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.lbl_waist_size))
            return null
        }
        val lbl_weight_size = view.findViewById<AppCompatTextView>(R.id.lbl_weight_size)
        if (lbl_weight_size == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.lbl_weight_size))
            return null
        }
        val loading = view.findViewById<ProgressBar>(R.id.loading)
        if (loading == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.loading))
            return null
        }
        val txt_ab_size = view.findViewById<BodyMeasurementInput>(R.id.txt_ab_size)
        if (txt_ab_size == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_ab_size))
            return null
        }
        val txt_arm_size = view.findViewById<BodyMeasurementInput>(R.id.txt_arm_size)
        if (txt_arm_size == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_arm_size))
            return null
        }
        val txt_butt_size = view.findViewById<BodyMeasurementInput>(R.id.txt_butt_size)
        if (txt_butt_size == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_butt_size))
            return null
        }
        val txt_chest_size = view.findViewById<BodyMeasurementInput>(R.id.txt_chest_size)
        if (txt_chest_size == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_chest_size))
            return null
        }
        val txt_leg_size = view.findViewById<BodyMeasurementInput>(R.id.txt_leg_size)
        if (txt_leg_size == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_leg_size))
            return null
        }
        val txt_waist_size = view.findViewById<BodyMeasurementInput>(R.id.txt_waist_size)
        if (txt_waist_size == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_waist_size))
            return null
        }
        val txt_weight_size = view.findViewById<BodyMeasurementInput>(R.id.txt_weight_size)
        if (txt_weight_size == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt_weight_size))
            return null
        }

        // The root of the inflated layout must be a ConstraintLayout; any other root type makes
        // this cast throw ClassCastException.
        val layout = view as ConstraintLayout
        // The argument order must match the BodyMeasurementBinding constructor, since most
        // arguments share the same view types.
        binding = BodyMeasurementBinding(
            layout,
            btnSendMeasurements, imgBodyShape, binding_layoutToolbar,
            lbl_ab_size, lbl_arm_size, lblBodySizesDesc, lbl_butt_size, lbl_chest_size, lbl_leg_size, lbl_waist_size, lbl_weight_size,
            loading, txt_ab_size, txt_arm_size, txt_butt_size, txt_chest_size, txt_leg_size, txt_waist_size, txt_weight_size
        )

        return layout
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built on the host activity; requireActivity throws if the fragment is not
        // attached.
        val dialog = Dialog(requireActivity())
        val window = dialog.window!!
        // The keyboard opens with the dialog.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        // The back key cancels the dialog, but a touch outside it does not (set below).
        dialog.setCancelable(true)
        // Full screen in both directions; onStart sets the same size again.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Gravity bottom anchors the window to the lower edge whenever it is smaller than the
        // screen.
        window.setGravity(Gravity.BOTTOM)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * DialogFragment shows its dialog inside super.onStart, so the MATCH_PARENT size set
     * afterwards applies to the window as it is shown.
     */
    override fun onStart() {
        super.onStart()

        val dialog = getDialog()
        if (dialog != null) {
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Retrieve arguments
        measurement = arguments?.getParcelable("bodyMeasurement")
        // Must be created before the updatePart calls below, which read mBodyShapeVector.
        mBodyShapeVector = BodyShapeVectorHelper(requireContext(), R.drawable.img_body_sample, binding.imgBodyShape)

        // bind data
        if (measurement != null) {
            // bind edit mode
            binding.lblBodySizesDesc.setText(getString(R.string.report_section_body_sizes_desc_editable_mode))
            // The send button starts disabled in edit mode, just as in create mode.
            binding.btnSendMeasurements.setText(getString(R.string.action_send_measurements_editable_mode))
            binding.btnSendMeasurements.isEnabled = false

            // The hints show whenever a field is cleared in edit mode.
            binding.txtArmSize.hint = getString(R.string.not_entered)
            binding.txtChestSize.hint = getString(R.string.not_entered)
            binding.txtWaistSize.hint = getString(R.string.not_entered)
            binding.txtAbSize.hint = getString(R.string.not_entered)
            binding.txtButtSize.hint = getString(R.string.not_entered)
            binding.txtLegSize.hint = getString(R.string.not_entered)
            binding.txtWeightSize.hint = getString(R.string.not_entered)

            // Each stored value is formatted with its unit: the six sizes get " cm" and weight
            // gets " kg". This text is set before textWatcher is attached, so filling the fields
            // does not reach the watcher.
            binding.txtArmSize.setText(MeasurementFormatter.format(measurement!!.armSize, " cm"))
            binding.txtChestSize.setText(MeasurementFormatter.format(measurement!!.chestSize, " cm"))
            binding.txtWaistSize.setText(MeasurementFormatter.format(measurement!!.waistSize, " cm"))
            binding.txtAbSize.setText(MeasurementFormatter.format(measurement!!.stomachSize, " cm"))
            binding.txtButtSize.setText(MeasurementFormatter.format(measurement!!.hipSize, " cm"))
            binding.txtLegSize.setText(MeasurementFormatter.format(measurement!!.thighSize, " cm"))
            binding.txtWeightSize.setText(MeasurementFormatter.format(measurement!!.weight, " kg"))

            // Layers are set straight through updatePart with no focus and no error, so loaded
            // values skip the limit checks of applyMeasurement. A non-empty formatted text shows
            // the filled layer.
            updatePart("body_arm", false, binding.txtArmSize.text.toString(), false)
            updatePart("body_chest", false, binding.txtChestSize.text.toString(), false)
            updatePart("body_waist", false, binding.txtWaistSize.text.toString(), false)
            updatePart("body_abs", false, binding.txtAbSize.text.toString(), false)
            updatePart("body_butt", false, binding.txtButtSize.text.toString(), false)
            updatePart("body_leg", false, binding.txtLegSize.text.toString(), false)

            // Weight has no single layer. The figure holds thirteen weight layers,
            // body_weight_part1 to body_weight_part13, and each one gets the same state.
            for (index in 1..13) {
                val partId = "body_weight_part$index"
                updatePart(partId, false, binding.txtWeightSize.text.toString(), false)
            }
        } else {
            // bind create mode
            val rawText = getString(R.string.report_section_body_sizes_desc)
            val spannableString = SpannableString(rawText)
            // The span covers characters 58 through 78 of the resource string, since the end index
            // is exclusive. The string must be at least 79 characters long, or setSpan throws
            // IndexOutOfBoundsException.
            val startIndex = 58
            val endIndex = 79

            // The underline and the colour span use the same range.
            val color = Color.parseColor("#64B5F6")
            spannableString.setSpan(UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.lblBodySizesDesc.setText(spannableString)
            binding.btnSendMeasurements.setText(getString(R.string.action_send_measurements))
            binding.btnSendMeasurements.isEnabled = false

            // In create mode every field starts empty, so each part and all thirteen weight layers
            // show their empty layer.
            updatePart("body_arm", false, "", false)
            updatePart("body_chest", false, "", false)
            updatePart("body_waist", false, "", false)
            updatePart("body_abs", false, "", false)
            updatePart("body_butt", false, "", false)
            updatePart("body_leg", false, "", false)
            for (index in 1..13) {
                updatePart("body_weight_part$index", false, "", false)
            }
        }

        // event listeners
        binding.lblBodySizesDesc.setOnClickListener(OnBodyClickListener(this, 0))

        // The click listeners share one class and tell their sources apart by index: 0 for the
        // description label, 1 for the send button, 2 for the toolbar back button.
        binding.btnSendMeasurements.setOnClickListener(OnBodyClickListener(this, 1))

        (binding.layoutToolbar.btnBack as AppCompatImageView).setOnClickListener(OnBodyClickListener(this, 2))

        // Focus indices follow field order: 0 arm, 1 chest, 2 waist, 3 ab, 4 butt, 5 leg, 6
        // weight.
        binding.txtArmSize.onFocusChangeListener = OnBodyFocusChangeListener(this, 0)
        binding.txtChestSize.onFocusChangeListener = OnBodyFocusChangeListener(this, 1)
        binding.txtWaistSize.onFocusChangeListener = OnBodyFocusChangeListener(this, 2)
        binding.txtAbSize.onFocusChangeListener = OnBodyFocusChangeListener(this, 3)
        binding.txtButtSize.onFocusChangeListener = OnBodyFocusChangeListener(this, 4)
        binding.txtLegSize.onFocusChangeListener = OnBodyFocusChangeListener(this, 5)
        binding.txtWeightSize.onFocusChangeListener = OnBodyFocusChangeListener(this, 6)

        // add text watcher
        binding.txtArmSize.addTextChangedListener(textWatcher)
        // The same textWatcher instance goes on every field, as on the arm field above. It is
        // attached last, after all text set in edit mode.
        binding.txtChestSize.addTextChangedListener(textWatcher)
        binding.txtWaistSize.addTextChangedListener(textWatcher)
        binding.txtAbSize.addTextChangedListener(textWatcher)
        binding.txtButtSize.addTextChangedListener(textWatcher)
        binding.txtLegSize.addTextChangedListener(textWatcher)
        binding.txtWeightSize.addTextChangedListener(textWatcher)
    }

    /**
     * Looks up four layers, named partName plus _empty, _filled, _error and _selected, and leaves
     * one of them visible by alpha. Focus wins: the selected layer shows, or the error layer when
     * isError is set. Without focus, non-empty text shows filled, or error when isError is set.
     * Empty text shows the empty layer whatever isError says. Example: updatePart("body_arm",
     * false, "30", true) leaves only body_arm_error at alpha 1.
     */
    fun updatePart(partName: String, isFocus: Boolean, text: String, isError: Boolean) {
        // Redraws the figure image view.
        binding.imgBodyShape.invalidate()

        // A layer that findPart does not find leaves its field null, and the safe calls below then
        // skip it.
        emptyPart = mBodyShapeVector.findPart("${partName}_empty")
        filledPart = mBodyShapeVector.findPart("${partName}_filled")
        errorPart = mBodyShapeVector.findPart("${partName}_error")
        selectedPart = mBodyShapeVector.findPart("${partName}_selected")

        when {
            isFocus -> {
                // set alpha to 0.0f for empty, and fill
                emptyPart?.alpha = 0f
                filledPart?.alpha = 0f
                // set alpha to 1f for selected part
                selectedPart?.alpha = 1f
                // disable error mode
                errorPart?.alpha = 0f
                // show error part instead of selected part
                if (isError) {
                    errorPart?.alpha = 1f
                    selectedPart?.alpha = 0f
                }
                return
            }
            text.isNotEmpty() -> {
                // set alpha to 0.0f for empty
                emptyPart?.alpha = 0f
                // hide selected part
                selectedPart?.alpha = 0f
                // show fill part
                filledPart?.alpha = 1f
                // disable error mode
                errorPart?.alpha = 0f

                if (isError) {
                    errorPart?.alpha = 1f
                    filledPart?.alpha = 0f
                }
            }
            else -> {
                // show empty part, hide fill
                emptyPart?.alpha = 1f
                filledPart?.alpha = 0f
                // hide selected part
                selectedPart?.alpha = 0f
                // hide error part
                errorPart?.alpha = 0f
            }
        }

        // Redraws the figure once the non-focus branches have set their alphas.
        binding.imgBodyShape.invalidate()
    }

    /**
     * Resets all seven labels to color_60, then colours the label of the given field with
     * colorSecondary and rewrites that field's text through MeasurementFormatter.normalize. A view
     * that is none of the seven inputs only gets the reset. TextView.setText notifies text
     * watchers, so the rewrite also reaches the shared textWatcher.
     */
    fun highlightField(view: View) {
        binding.lblArmSize.setTextColor(resources.getColor(R.color.color_60))
        binding.lblChestSize.setTextColor(resources.getColor(R.color.color_60))
        binding.lblWaistSize.setTextColor(resources.getColor(R.color.color_60))
        binding.lblAbSize.setTextColor(resources.getColor(R.color.color_60))
        binding.lblButtSize.setTextColor(resources.getColor(R.color.color_60))
        binding.lblLegSize.setTextColor(resources.getColor(R.color.color_60))
        binding.lblWeightSize.setTextColor(resources.getColor(R.color.color_60))

        if (view == binding.txtArmSize) {
            binding.lblArmSize.setTextColor(resources.getColor(R.color.colorSecondary))
            binding.txtArmSize.setText(MeasurementFormatter.normalize(binding.txtArmSize.text.toString()))
        } else if (view == binding.txtChestSize) {
            binding.lblChestSize.setTextColor(resources.getColor(R.color.colorSecondary))
            binding.txtChestSize.setText(MeasurementFormatter.normalize(binding.txtChestSize.text.toString()))
        } else if (view == binding.txtWaistSize) {
            binding.lblWaistSize.setTextColor(resources.getColor(R.color.colorSecondary))
            binding.txtWaistSize.setText(MeasurementFormatter.normalize(binding.txtWaistSize.text.toString()))
        } else if (view == binding.txtAbSize) {
            binding.lblAbSize.setTextColor(resources.getColor(R.color.colorSecondary))
            binding.txtAbSize.setText(MeasurementFormatter.normalize(binding.txtAbSize.text.toString()))
        } else if (view == binding.txtButtSize) {
            binding.lblButtSize.setTextColor(resources.getColor(R.color.colorSecondary))
            binding.txtButtSize.setText(MeasurementFormatter.normalize(binding.txtButtSize.text.toString()))
        } else if (view == binding.txtLegSize) {
            binding.lblLegSize.setTextColor(resources.getColor(R.color.colorSecondary))
            binding.txtLegSize.setText(MeasurementFormatter.normalize(binding.txtLegSize.text.toString()))
        } else if (view == binding.txtWeightSize) {
            binding.lblWeightSize.setTextColor(resources.getColor(R.color.colorSecondary))
            binding.txtWeightSize.setText(MeasurementFormatter.normalize(binding.txtWeightSize.text.toString()))
        }
    }

    /**
     * Checks one field's text against its upper limit, sets the field's error border, and passes
     * the result to updatePart together with the field's current focus. Limits: arm 85, chest 150,
     * waist 150, ab 180, butt 180, leg 95, weight 165. A value equal to the limit is accepted:
     * "85" on the arm gives no error, while "85.5" gives one.
     */
    fun applyMeasurement(partName: String, text: String) {
        val isError: Boolean

        when (partName) {
            "body_arm" -> {
                // Empty text returns before parsing, without calling setErrorBorder, so the border
                // keeps its previous state.
                if (text.isEmpty()) {
                    // hide or show parts
                    updatePart(partName, binding.txtArmSize.isFocused, text, false)
                    return
                }

                // toFloat throws NumberFormatException when the normalized text is not a number.
                val value = MeasurementFormatter.normalize(text).toFloat()

                isError = value > 85
                binding.txtArmSize.setErrorBorder(isError)
                // hide or show parts
                updatePart(partName, binding.txtArmSize.isFocused, text, isError)
            }
            "body_chest" -> {
                if (text.isEmpty()) {
                    // hide or show parts
                    updatePart(partName, binding.txtChestSize.isFocused, text, false)
                    return
                }

                val value = MeasurementFormatter.normalize(text).toFloat()

                isError = value > 150
                binding.txtChestSize.setErrorBorder(isError)
                // hide or show parts
                updatePart(partName, binding.txtChestSize.isFocused, text, isError)
            }
            "body_waist" -> {
                if (text.isEmpty()) {
                    // hide or show parts
                    updatePart(partName, binding.txtWaistSize.isFocused, text, false)
                    return
                }

                val value = MeasurementFormatter.normalize(text).toFloat()

                isError = value > 150
                binding.txtWaistSize.setErrorBorder(isError)
                // hide or show parts
                updatePart(partName, binding.txtWaistSize.isFocused, text, isError)
            }
            "body_abs" -> {
                if (text.isEmpty()) {
                    // hide or show parts
                    updatePart(partName, binding.txtAbSize.isFocused, text, false)
                    return
                }

                val value = MeasurementFormatter.normalize(text).toFloat()

                isError = value > 180
                binding.txtAbSize.setErrorBorder(isError)
                // hide or show parts
                updatePart(partName, binding.txtAbSize.isFocused, text, isError)
            }
            "body_butt" -> {
                if (text.isEmpty()) {
                    // hide or show parts
                    updatePart(partName, binding.txtButtSize.isFocused, text, false)
                    return
                }

                val value = MeasurementFormatter.normalize(text).toFloat()

                isError = value > 180
                binding.txtButtSize.setErrorBorder(isError)
                // hide or show parts
                updatePart(partName, binding.txtButtSize.isFocused, text, isError)
            }
            "body_leg" -> {
                if (text.isEmpty()) {
                    // hide or show parts
                    updatePart(partName, binding.txtLegSize.isFocused, text, false)
                    return
                }

                val value = MeasurementFormatter.normalize(text).toFloat()

                isError = value > 95
                binding.txtLegSize.setErrorBorder(isError)
                // hide or show parts
                updatePart(partName, binding.txtLegSize.isFocused, text, isError)
            }
            "body_weight" -> {
                // Weight drives all thirteen body_weight_part layers with the same focus, text and
                // error state. When the text is empty, no border call is made, as with the other
                // parts.
                if (text.isEmpty()) {
                    for (index in 1..13) {
                        val partId = "body_weight_part$index"
                        updatePart(partId, binding.txtWeightSize.isFocused, text, false)
                    }
                } else {
                    val value = MeasurementFormatter.normalize(text).toFloat()

                    isError = value > 165
                    binding.txtWeightSize.setErrorBorder(isError)
                    for (index in 1..13) {
                        val partId = "body_weight_part$index"
                        updatePart(partId, binding.txtWeightSize.isFocused, text, isError)
                    }
                }
            }
            else -> {
                // Only the seven base names above are accepted. Any other name, including the
                // body_weight_partN names that updatePart takes, throws.
                throw Throwable("invalid body part!")
            }
        }
    }

    /**
     * A single BodyTextWatcher, created when the fragment is constructed and shared by all seven
     * inputs in onViewCreated.
     */
    val textWatcher = BodyTextWatcher(this, 0)

    /**
     * What the seven inputs hold, for the send button: null while any field is empty, is no
     * number, or is above its limit (the limits of applyMeasurement).
     */
    fun readMeasurement(): ApiReqBodyMeasurement? {
        // Parses a field after normalize and keeps the number only when it lies in the range (0,
        // limit]. Zero and negative values therefore count as missing too: chest "150" passes,
        // while "150.1" and "0" both give null.
        fun valueOf(field: BodyMeasurementInput, limit: Float): Float? =
            MeasurementFormatter.normalize(field.text.toString()).toFloatOrNull()?.takeIf { it > 0f && it <= limit }
        // Fields are read in argument order, starting with weight. The first null leaves the whole
        // function through the elvis return, so later fields are not read. The limits match those
        // of applyMeasurement.
        return ApiReqBodyMeasurement(
            weight = valueOf(binding.txtWeightSize, 165f) ?: return null,
            armSize = valueOf(binding.txtArmSize, 85f) ?: return null,
            chestSize = valueOf(binding.txtChestSize, 150f) ?: return null,
            waistSize = valueOf(binding.txtWaistSize, 150f) ?: return null,
            stomachSize = valueOf(binding.txtAbSize, 180f) ?: return null,
            hipSize = valueOf(binding.txtButtSize, 180f) ?: return null,
            thighSize = valueOf(binding.txtLegSize, 95f) ?: return null
        )
    }
}
