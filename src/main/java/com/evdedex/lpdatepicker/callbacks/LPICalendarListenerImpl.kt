/*
 * Fills the picker's bottom summary once the calendar reports a finished selection. In range mode
 * it shows the start and end dates with their weekdays and the arrow, and builds a spoken
 * description for each half and for the whole summary. In single mode it centers the start date
 * texts and reattaches the start layout's end edge to the parent. It also moves the spoken text
 * onto the summary wrapper.
 */
package com.evdedex.lpdatepicker.callbacks

import android.view.Gravity
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet

import com.evdedex.lpdatepicker.R
import com.evdedex.lpdatepicker.calendar.views.LPICalendarListener
import com.evdedex.lpdatepicker.databinding.FragmentDatePickerBinding
import com.evdedex.lpdatepicker.model.DatePickerParams
import com.evdedex.lpdatepicker.utils.getDateText
import com.evdedex.lpdatepicker.utils.getDayOfWeek

import java.util.Calendar

class LPICalendarListenerImpl(
    private val binding: FragmentDatePickerBinding,
    private val type: DatePickerParams.Type
) :
    LPICalendarListener {

    /**
     * Nothing is shown after the first tap alone; the summary appears only when
     * onDateRangeSelected is called.
     */
    override fun onFirstDateSelected(startDate: Calendar) {
    }

    override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
        val context = binding.root.context
        val dateFormat = context.getString(R.string.lp_datepicker_date_text_format)
        // The wrapper is shown for both types, but the end date, end weekday and arrow are made
        // visible only in range mode.
        binding.bottomWrapper.visibility = View.VISIBLE
        if (type == DatePickerParams.Type.RANGE) {
            binding.tvEndDate.visibility = View.VISIBLE
            binding.tvEndDayOfWeek.visibility = View.VISIBLE
            binding.imgArrow.visibility = View.VISIBLE
            binding.tvStartDate.text = startDate.getDateText(dateFormat, context)
            binding.tvStartDayOfWeek.text = startDate.getDayOfWeek(context)
            // The description is built from the texts just set, so these assignments must stay
            // above it.
            binding.startDateLayout.contentDescription = context.getString(
                    R.string.lp_datepicker_from,
                    binding.tvStartDate.text, binding.tvStartDayOfWeek.text)

            binding.tvEndDate.text = endDate.getDateText(dateFormat, context)
            binding.tvEndDayOfWeek.text = endDate.getDayOfWeek(context)
            binding.endDateLayout.contentDescription = context.getString(
                    R.string.lp_datepicker_to,
                    binding.tvEndDate.text, binding.tvEndDayOfWeek.text)

            // The wrapper reads both halves as one phrase joined by a space.
            binding.bottomWrapper.contentDescription = "${binding.startDateLayout.contentDescription} ${binding.endDateLayout.contentDescription}"
        } else {
            binding.tvStartDate.gravity = Gravity.CENTER_HORIZONTAL
            binding.tvStartDayOfWeek.gravity = Gravity.CENTER_HORIZONTAL
            binding.tvStartDate.text = startDate.getDateText(dateFormat, context)
            binding.tvStartDayOfWeek.text = startDate.getDayOfWeek(context)
            // Cloning the current constraints first keeps every other constraint in datesWrapper,
            // and only the start layout's end edge is attached to the parent.
            ConstraintSet().apply {
                clone(binding.datesWrapper)
                connect(binding.startDateLayout.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                applyTo(binding.datesWrapper)
            }

            // The start layout is left out of accessibility traversal, and the same description is
            // copied onto bottomWrapper below.
            binding.startDateLayout.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            binding.startDateLayout.contentDescription = context.getString(
                    R.string.lp_datepicker_selected_date,
                    binding.tvStartDate.text, binding.tvStartDayOfWeek.text)
            binding.bottomWrapper.contentDescription = "${binding.startDateLayout.contentDescription}"
        }
    }
}
