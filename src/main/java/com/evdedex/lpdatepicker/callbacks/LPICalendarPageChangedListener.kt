/*
 * Keeps the month and year spinners in step with the calendar page being shown. Each page change
 * copies the page's time into the shared current Calendar. The month list is rebuilt only when the
 * year differs. Both spinners then select the entries that match current's month text and year.
 */
package com.evdedex.lpdatepicker.callbacks

import android.widget.ArrayAdapter

import com.evdedex.lpdatepicker.databinding.FragmentDatePickerBinding
import com.evdedex.lpdatepicker.utils.getMonthRange
import com.evdedex.lpdatepicker.utils.getMonthText

import java.util.Calendar

class LPICalendarPageChangedListener(
    private val current: Calendar,
    private val min: Calendar,
    private val max: Calendar,
    private val binding: FragmentDatePickerBinding
) : com.evdedex.lpdatepicker.calendar.views.LPICalendarPageChangedListener {

    override fun onCalendarChanged(calendar: Calendar) {
        val context = binding.root.context
        // Checked before current is overwritten, because after the copy on the next line this
        // comparison would always be false.
        val isYearChanged = calendar.get(Calendar.YEAR) != current.get(Calendar.YEAR)

        // Navigate
        current.time = calendar.time

        // Sync spinners with current
        val monthAdapter = binding.spMonth.adapter as? ArrayAdapter<Any?> ?: return
        // If either spinner lacks an ArrayAdapter, current is still updated but neither spinner
        // changes.
        val yearAdapter = binding.spYear.adapter as? ArrayAdapter<Any?> ?: return
        val months = if (isYearChanged) {
            // Rebuilt from min, max and the new current, so the month choices fit the new year.
            val monthsList = getMonthRange(min, max, current, context)
            // Set items
            monthAdapter.setItems(monthsList)
            monthsList
        } else {
            monthAdapter.getItems()
        }

        //set month
        val monthPos = months.indexOf(current.getMonthText(context))
        binding.spMonth.setSelection(monthPos)

        //set year
        val yearsList = yearAdapter.getItems()
        // Year items are compared with an Int, so they match only if they are stored as Int
        // values.
        val yearPos = yearsList.indexOf(current.get(Calendar.YEAR))
        binding.spYear.setSelection(yearPos)
    }

    private fun ArrayAdapter<Any?>.setItems(list: List<Any?>) {
        clear()
        addAll(list)
        notifyDataSetChanged()
    }

    private fun ArrayAdapter<Any?>.getItems(): List<Any?> {
        val monthsList = mutableListOf<Any?>()
        // Null items are skipped, so a returned index can differ from the adapter position if any
        // earlier item is null.
        for(index in 0 until count) {
            getItem(index)?.let { monthsList.add(it) }
        }

        return monthsList
    }
}
