/*
 * Presents a date-of-service entry field with a platform date picker dialog, plus an optional
 * social-activity checklist, error rows and a submit button. The host must call prepareUI before
 * the field's icon opens the dialog. When the user picks a date, onDateSet only forwards it
 * through dateSelectedListener. The field text changes only when the host later calls
 * setDateValidationResult, which either clears the field and shows the error row or writes the
 * validated date and hides that row. setDateErrorMessage should run before a failing
 * setDateValidationResult, because the error text is copied into the field's content description
 * at that moment.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.DatePicker
import android.widget.FrameLayout
import com.zaldatix.ditto.theme.DittoTextStyle
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.resolveAttribute
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ViewDateAttestationBinding
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

class DateAttestationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DatePickerDialog.OnDateSetListener {

    /**
     * Inflated and attached to this layout at once, so every later field and the init block can
     * use the bound views.
     */
    private val viewBinding: ViewDateAttestationBinding = ViewDateAttestationBinding.inflate(LayoutInflater.from(context), this, true)

    private val socialActivityAdapter: ItemListAdapter = Item.listAdapter()
    /**
     * Created once in init and reused; each icon click moves it to the field's current date before
     * showing it.
     */
    private var datePickerDialog: DatePickerDialog? = null
    /**
     * Set at the end of init; read and cleared in setAccessibilityFocusOnDatePicker.
     */
    private var setFocusAgain = false

    var initialDate: LocalDateTime? = null
    var dateSelectedListener: ((LocalDateTime) -> Unit)? = null
    /**
     * Called each time the icon opens the dialog, right after it is shown.
     */
    var trackAnalyticsEvent: (() -> Unit)? = null

    init {
        setDateLabel(context.getString(R.string.attest_submit_your_date_of_service))
        val date: LocalDateTime = initialDate ?: LocalDateTime.now() // today
        val dateDialogTheme: Int = context.resolveAttribute(R.attr.calendarThemeMz)
        // The dialog takes a zero-based month, so month 3 (March) is passed as 2; this view is the
        // listener that receives the picked date.
        datePickerDialog = DatePickerDialog(
            context,
            dateDialogTheme,
            this,
            date.year,
            date.month.value - 1,
            date.dayOfMonth
        )
        viewBinding.socialActivityCheckListRecyclerView.adapter = socialActivityAdapter
        setFocusAgain = true
    }

    private fun setDatePickerOnClick() {
        viewBinding.dateAttestationEdittext.setIconOnClick {
            // Falls back to today when the field yields no date.
            val date: LocalDateTime = getEditTextDate() ?: LocalDateTime.now()
            datePickerDialog?.updateDate(
                date.year,
                date.monthValue - 1,
                date.dayOfMonth
            )
            datePickerDialog?.show()
            trackAnalyticsEvent?.invoke()
        }
    }

    private fun setDatePickerContentDescription(description: String) {
        viewBinding.dateAttestationEdittext.contentDescription = description
    }

    fun prepareUI() {
        // Must run before the icon responds, since init never attaches the click handler.
        setDatePickerOnClick()
        setDatePickerContentDescription(context.getString(R.string.attest_enter_date_of_service_vo))
    }

    fun getEditTextDate(): LocalDateTime? = viewBinding.dateAttestationEdittext.getDate()

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        dateSelectedListener?.invoke(
            LocalDateTime.of(
                LocalDate.of(year, month + 1, dayOfMonth),
                LocalTime.now()
            )
        )
    }

    fun setDateValidationResult(showValidationError: Boolean, attestDateValidated: LocalDateTime?) {
        viewBinding.dateAttestationEdittext.setErrorState(showValidationError)
        // add accessibility contentDescription
        if (showValidationError) {
            // Clears the field so no rejected date stays visible, then adds the current error text
            // to the spoken description.
            viewBinding.dateAttestationEdittext.setText(null)
            setDatePickerContentDescription(context.getString(R.string.attest_vo_date_error_message, viewBinding.dateAttestationError.text))
            viewBinding.dateAttestationError.visible()
            viewBinding.dateAttestationErrorIcon.visible()
        } else {
            // A null validated date leaves the existing text unchanged.
            attestDateValidated?.let { viewBinding.dateAttestationEdittext.setText(it) }
            setDatePickerContentDescription(context.getString(R.string.attest_enter_date_of_service_vo))
            viewBinding.dateAttestationError.gone()
            viewBinding.dateAttestationErrorIcon.gone()
        }
    }

    fun setDateErrorMessage(errorMessage: String?) {
        // Null or empty input falls back to the default message.
        viewBinding.dateAttestationError.text = if (errorMessage.isNullOrEmpty()) {
            context.getString(R.string.attest_default_date_error_message)
        } else {
            errorMessage
        }
    }

    fun setSocialErrorMessage(showSocialError: Boolean) {
        if (showSocialError) {
            viewBinding.socialActivityError.visible()
            viewBinding.socialActivityErrorIcon.visible()
        } else {
            viewBinding.socialActivityError.gone()
            viewBinding.socialActivityErrorIcon.gone()
        }
    }

    fun setSubmissionLabel(submissionLabel: String?) {
        // Null or empty input falls back to the generic submit label.
        viewBinding.dateAttestationCompletedButton.text = if (submissionLabel.isNullOrEmpty()) {
            context.getString(R.string.submit)
        } else {
            submissionLabel
        }
    }

    fun setOnCompletedClickListener(listener: (View) -> Unit) {
        viewBinding.dateAttestationCompletedButton.setOnClickListener(listener)
    }

    fun setDateLabel(label: String?, isSocialActivity: Boolean = false) {
        // Falls back to the same default title that init sets; the content description then wraps
        // the final text in the header string.
        viewBinding.dateAttestationTitle.text = if (label.isNullOrEmpty()) {
            context.getString(R.string.attest_submit_your_date_of_service)
        } else {
            label
        }
        viewBinding.dateAttestationTitle.contentDescription = context.getString(
            R.string.x_header,
            viewBinding.dateAttestationTitle.text
        )
        // Social-activity titles use the smaller H4 style, all others H3.
        if (isSocialActivity) {
            viewBinding.dateAttestationTitle.dittoTextStyle = DittoTextStyle.H4_PRIMARY
        } else {
            viewBinding.dateAttestationTitle.dittoTextStyle = DittoTextStyle.H3_PRIMARY
        }
    }

    /**
     * Moves accessibility focus to the date picker; on the first call the focus event is sent twice.
     */
    fun setAccessibilityFocusOnDatePicker() {
        viewBinding.dateAttestationEdittext.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        if (setFocusAgain) {
            viewBinding.dateAttestationEdittext.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            setFocusAgain = false
        }
    }

    fun setSocialActivityCheckList(list: List<Item<*>>, socialActivityDescriptionText: String) {
        // Nothing in this class hides these views again once they are shown.
        viewBinding.socialActivityCheckListRecyclerView.visible()
        viewBinding.socialActivityDescription.visible()
        viewBinding.socialActivityDescription.text = socialActivityDescriptionText
        socialActivityAdapter.submitList(list)
    }
}
