/*
 * Builds the picker in code around the inflated binding: a title, the spinners, a vertical list of
 * day rows and a done button. min and max are cut to midnight, and they bound both the spinner
 * choices and the days shown. current holds the first day of the shown month and starts at min's
 * month. A spinner change goes through showSelectedPage, which hands the new page to the page
 * listener and redraws the days from current. A day click goes through onDayClicked, which updates
 * start and end, tells the calendar listener and redraws so the picked days show as selected.
 */
package com.evdedex.lpdatepicker.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.evdedex.lpdatepicker.calendar.views.LPCustomDateView
import com.evdedex.lpdatepicker.calendar.views.LPICalendarListener
import com.evdedex.lpdatepicker.callbacks.LPICalendarListenerImpl
import com.evdedex.lpdatepicker.callbacks.LPICalendarPageChangedListener
import com.evdedex.lpdatepicker.databinding.FragmentDatePickerBinding
import com.evdedex.lpdatepicker.model.DatePickerParams
import com.evdedex.lpdatepicker.model.DatePickerResult
import com.evdedex.lpdatepicker.utils.getCalendarDate
import com.evdedex.lpdatepicker.utils.getMonthRange
import com.evdedex.lpdatepicker.utils.getMonthText
import com.evdedex.lpdatepicker.utils.getYearRange
import java.util.Calendar

/**
 * The date picker a conversation shows for a date request: its title, the month and year spinners
 * over the params' range, the selectable days of the shown month, and the picked dates (through
 * LPICalendarListenerImpl). A single picker takes one day; a range picker a first and a last day.
 * Done gives the DatePickerResult.
 */
class DatePickerWidget(
    context: Context,
    private val params: DatePickerParams,
    private val onDone: (DatePickerResult) -> Unit
) {
    private val binding = FragmentDatePickerBinding.inflate(LayoutInflater.from(context))
    private val calendarListener: LPICalendarListener = LPICalendarListenerImpl(binding, params.type)
    /**
     * Clearing the time fields lets before/after compare whole days. For example, with a min of 10
     * Mar at 15:30, the day 10 Mar 00:00 would count as before min and would not be shown.
     */
    private val min = getCalendarDate(params.minDate).startOfDay()
    private val max = getCalendarDate(params.maxDate).startOfDay()
    /**
     * First day of min's month, taken from a clone so min itself stays unchanged. The first page
     * can start part way through the month, because showDays skips days before min.
     */
    private val current = (min.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
    private val pageListener = LPICalendarPageChangedListener(current, min, max, binding)
    private val days = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val done = Button(context)
    private var start: Calendar? = null
    private var end: Calendar? = null

    val view: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        tag = "lp_date_picker"
        addView(TextView(context).apply { text = params.title })
        addView(binding.root)
        addView(days)
        addView(done)
    }

    init {
        binding.spMonth.adapter = ArrayAdapter<Any?>(context, android.R.layout.simple_spinner_item,
            getMonthRange(min, max, current, context).toMutableList<Any?>())
        binding.spYear.adapter = ArrayAdapter<Any?>(context, android.R.layout.simple_spinner_item,
            getYearRange(min, max).toMutableList<Any?>())
        // Both spinners start on their first entry, and these selections are made before the
        // listeners below are attached.
        binding.spMonth.setSelection(0, false)
        binding.spYear.setSelection(0, false)
        val pageSelected = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) = showSelectedPage()
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.spMonth.onItemSelectedListener = pageSelected
        binding.spYear.onItemSelectedListener = pageSelected
        done.tag = "lp_date_picker_done"
        done.text = context.getString(android.R.string.ok)
        done.isEnabled = false
        done.setOnClickListener {
            // Done is enabled only once end is set, but if end is missing the result still spans
            // the single first day.
            val first = start ?: return@setOnClickListener
            onDone(DatePickerResult(params, first.timeInMillis, (end ?: first).timeInMillis))
        }
        showDays()
    }

    /** Moves the calendar to the month and year the spinners show, kept within min and max. */
    private fun showSelectedPage() {
        // If either spinner has no selection, or holds an item of another type, the page does not
        // move.
        val year = binding.spYear.selectedItem as? Int ?: return
        val monthName = binding.spMonth.selectedItem as? String ?: return
        val page = (current.clone() as Calendar).apply { set(Calendar.YEAR, year) }
        // The month index is found by formatting each month of the chosen year and matching the
        // spinner's text; if no name matches, page is left on December.
        for (month in Calendar.JANUARY..Calendar.DECEMBER) {
            page.set(Calendar.MONTH, month)
            if (page.getMonthText(view.context) == monthName) break
        }
        // Clamps the page to the months of the range. For example, with a min of 10 Mar 2024,
        // choosing Jan 2024 gives 1 Mar 2024, and a page past max becomes the first of max's
        // month.
        if (page.before(firstOfMonth(min))) page.time = firstOfMonth(min).time
        if (page.after(max)) page.time = firstOfMonth(max).time
        // Only a change of month or year triggers a redraw, so choosing the month already shown
        // does nothing.
        if (page.get(Calendar.YEAR) != current.get(Calendar.YEAR) || page.get(Calendar.MONTH) != current.get(Calendar.MONTH)) {
            pageListener.onCalendarChanged(page)
            showDays()
        }
    }

    /**
     * Lists the days of current's month that fall within min and max, seven to a row. index counts
     * only the days shown, so rows do not line up with weekdays. For example, a min on the 10th of
     * a 31-day month gives 22 days in rows of 7, 7, 7 and 1.
     */
    private fun showDays() {
        days.removeAllViews()
        var row: LinearLayout? = null
        val day = current.clone() as Calendar
        var index = 0
        while (day.get(Calendar.MONTH) == current.get(Calendar.MONTH)) {
            if (!day.before(min) && !day.after(max)) {
                if (index % 7 == 0) {
                    row = LinearLayout(view.context).also { days.addView(it) }
                }
                // Each day gets its own clone, because day keeps advancing while the click handler
                // and isPicked still need this date.
                val date = day.clone() as Calendar
                row?.addView(LPCustomDateView(view.context).apply {
                    tag = "lp_date_day"
                    text = date.get(Calendar.DAY_OF_MONTH).toString()
                    isSelected = isPicked(date)
                    setOnClickListener { onDayClicked(date) }
                })
                index++
            }
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    private fun onDayClicked(date: Calendar) {
        val first = start
        // A single picker sets both ends to the clicked day, so one click completes the choice.
        if (params.type == DatePickerParams.Type.SINGLE) {
            start = date
            end = date
            calendarListener.onDateRangeSelected(date, date)
        } else if (first == null || end != null || date.before(first)) {
            start = date
            end = null
            calendarListener.onFirstDateSelected(date)
        } else {
            end = date
            calendarListener.onDateRangeSelected(first, date)
        }
        // Done needs end: a single pick sets it at once, while a range sets it only on its second
        // day.
        done.isEnabled = end != null
        showDays()
    }

    /**
     * With only a first day, just that day is picked; with both days set, every day between them
     * is picked, ends included.
     */
    private fun isPicked(date: Calendar): Boolean {
        val first = start ?: return false
        val last = end ?: first
        return !date.before(first) && !date.after(last)
    }

    private fun Calendar.startOfDay(): Calendar = apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    private fun firstOfMonth(date: Calendar): Calendar =
        (date.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
}
