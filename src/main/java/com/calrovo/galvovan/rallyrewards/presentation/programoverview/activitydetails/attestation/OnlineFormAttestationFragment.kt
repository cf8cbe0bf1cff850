/*
 * Collects an online attestation form (name, employer, activity and a date) and forwards every
 * edit, date pick and submit to the view model, which is built from the configuration passed in
 * the navigation arguments. The view model's content comes back through render, which redraws the
 * date field, the error labels and the spoken descriptions. onViewCreated wires the listeners
 * once. setupDatePicker must run before any render, because render reads the date colors that it
 * stores.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.common.ext.toEpochMillis
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.hideKeyboard
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentOnlineFormAttestationBinding
import java.time.LocalDateTime
import kotlin.properties.Delegates
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OnlineFormAttestationFragment : BaseFragment<FragmentOnlineFormAttestationBinding, OnlineFormAttestationContent>() {
    /**
     * Resolved lazily from the fragment's arguments, so the first access to viewModel also reads
     * these arguments.
     */
    private val args: OnlineFormAttestationFragmentArgs by navArgs()
    override val viewModel: OnlineFormAttestationViewModel by viewModel {
        parametersOf(args.configuration)
    }

    /**
     * Delegates.notNull throws IllegalStateException if either color is read before
     * setupDatePicker assigns it.
     */
    private var dateTextColor: ColorStateList by Delegates.notNull()
    private var dateHintTextColor: ColorStateList by Delegates.notNull()

    override fun viewBinding(inflater: LayoutInflater) = FragmentOnlineFormAttestationBinding.inflate(inflater).also {
        setToolbarOptions(ToolbarOptions(title = getString(R.string.title_attestation), navigationIcon = R.drawable.ic_close, navigationContentDescription = getString(R.string.close)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDatePicker(viewBinding)
        bindTextChanges(viewBinding)
        bindSubmitClicks(viewBinding)
    }

    /**
     * Hides the keyboard and drops focus so that neither stays on screen after the fragment stops.
     */
    override fun onStop() {
        activity?.hideKeyboard()
        view?.clearFocus()
        super.onStop()
    }

    /**
     * Error labels are updated before updateErrorFocus, so the accessibility event goes to a view
     * whose error text is already shown.
     */
    override fun FragmentOnlineFormAttestationBinding.render(content: OnlineFormAttestationContent) {
        title.text = content.title
        title.contentDescription = getString(R.string.x_header, content.title)
        updateDateField(this, content.selectedDate)
        disclaimer.text = content.disclaimer
        nameLayout.contentDescription = content.nameLayoutVoText
        employerLayout.contentDescription = content.employerLayoutVoText
        activityLayout.contentDescription = content.activityLayoutVoText
        dateLayout.contentDescription = content.dateLayoutVoText
        updateErrorLabel(nameError, content.nameInputError)
        updateErrorLabel(employerError, content.employerInputError)
        updateErrorLabel(activityError, content.activityInputError)
        updateErrorLabel(dateError, content.dateInputError)
        updateErrorFocus(content)
    }

    private fun setupDatePicker(binding: FragmentOnlineFormAttestationBinding) = with(binding) {
        // Stores the field's own colors before any render changes them, so updateDateField can
        // switch between the normal and hint styles.
        dateTextColor = date.textColors
        dateHintTextColor = date.hintTextColors
        date.setOnClickListener { onDateClick() }
        // On the activity field, the keyboard's Next action opens the date picker instead of
        // moving focus. Returning true consumes the action; any other action is left to the
        // default handling.
        activityEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                onDateClick()
                true
            } else {
                false
            }
        }
    }

    private fun bindTextChanges(binding: FragmentOnlineFormAttestationBinding) = with(binding) {
        nameEditText.addTextChangedListener(object : TextWatcher {
            // Each edit is sent to the view model as soon as it happens, not only on submit.
            override fun afterTextChanged(s: Editable?) {
                viewModel.onNameInputChange(s.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        employerEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.onEmployerInputChange(s.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        activityEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.onActivityInputChange(s.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * The keyboard is hidden and focus cleared first, so the dialog does not appear over an open
     * keyboard.
     */
    private fun onDateClick() {
        activity?.hideKeyboard()
        activity?.currentFocus?.clearFocus()
        val now = LocalDateTime.now()
        // DatePickerDialog uses months numbered from 0, so the start value is shifted down and the
        // result shifted back up. For example, March has monthValue 3, the picker is given 2, and
        // a pick of 2 reaches onDateSelected as 3.
        val dialog = DatePickerDialog(requireContext(),
            { _, year, month, dayOfMonth ->
                viewModel.onDateSelected(year = year, month = month + 1, dayOfMonth = dayOfMonth)
            },
            now.year,
            now.monthValue - 1,
            now.dayOfMonth
        )
        // Caps the picker at the current moment, so future dates cannot be chosen.
        dialog.datePicker.maxDate = now.toEpochMillis()
        dialog.show()
    }

    private fun bindSubmitClicks(binding: FragmentOnlineFormAttestationBinding) = with(binding) {
        submitButton.setOnClickListener {
            // If no date has been picked, the date field still holds the hint string from
            // updateDateField, and that string is what gets submitted.
            viewModel.onSubmit(
                nameEditText.text.toString(),
                employerEditText.text.toString(),
                activityEditText.text.toString(),
                date.text.toString()
            )
        }
    }

    private fun updateDateField(binding: FragmentOnlineFormAttestationBinding, dateValue: OnlineFormAttestationContent.DateValue?) = with(binding) {
        // A null date shows the hint text in hint colors, with a generic month-date-year
        // description for screen readers.
        if (dateValue == null) {
            date.setTextColor(dateHintTextColor)
            date.setText(getString(R.string.attest_online_form_date_hint))
            date.contentDescription = getString(R.string.month_date_year)
        } else {
            date.setTextColor(dateTextColor)
            date.setText(dateValue.text)
            date.contentDescription = dateValue.contentDescription
        }
    }

    private fun updateErrorLabel(errorTextView: TextView, errorMessage: String?) {
        // The label is visible only while there is a message, and its text is reset to empty when
        // the error clears.
        errorTextView.visibleOnlyIf(errorMessage != null, elseIsGone = false)
        errorTextView.text = errorMessage ?: ""
    }

    private fun updateErrorFocus(content: OnlineFormAttestationContent) {
        // Sends a focus event to the view named by errorFocus, if that view is found.
        // onAccessibilityErrorFocusSent is then called on every render, even when errorFocus is
        // null.
        content.errorFocus?.let {
            requireView().findViewById<View>(it.focusViewId)?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
        viewModel.onAccessibilityErrorFocusSent()
    }
}
