/*
 * Combines a month calendar with a grid of time slots so the user picks a day and then one of that
 * day's times. Picking a date shows that day's heading and fills the grid with the model's times
 * for it. On the grid's first layout, a value stored earlier by setFieldValue is applied;
 * otherwise the model's start date is selected. getFieldValue joins the chosen day and time in the
 * target time zone and returns them as ISO 8601 text.
 */
package com.gardafen.members.sdk.views.calendar

import android.view.View
import android.widget.TextView
import com.squareup.timessquare.CalendarPickerView
import com.gardafen.members.sdk.ActivityBase
import com.gardafen.members.sdk.R
import com.gardafen.members.sdk.controllers.shared.BaseViewController
import com.gardafen.members.sdk.data.Field
import com.gardafen.members.sdk.data.calendar.TimeSlotCalendarModel
import com.gardafen.members.sdk.utils.CalendarUtils
import com.gardafen.members.sdk.views.TDCalendarPicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.json.JSONObject

class TimeSlotCalendarPicker(activityBase: ActivityBase, field: Field,
                             baseViewController: BaseViewController) : CalendarPickerBase<TimeSlotCalendarModel>(activityBase, field, baseViewController) {
  /**
   * Heading text over the grid: weekday, month name and day number, in the default locale and time
   * zone.
   */
  private val dayFormat = SimpleDateFormat("EEEE, MMMM d ")
  /**
   * Value from setFieldValue waiting for the grid's first layout; it is cleared once applied.
   */
  private var setValue: String? = null

  override val layout: Int
    get() = R.layout.gardafen_calendar_picker_slots

  override val errorMessageCode: String
    get() = "calendar_error_select_option"

  init {
    loadCalendar(activityBase)

    (findViewById<View>(R.id.calendar_view) as TDCalendarPicker).setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
      override fun onDateSelected(date: Date) {
        dateSelected(date)
      }

      override fun onDateUnselected(date: Date) {

      }
    })

    (findViewById<View>(R.id.time_slot_grid) as SelectionGrid).setMargins(10, 10)

    // Let the time grid determine it's view size before setting the value
    (findViewById<View>(R.id.time_slot_grid) as SelectionGrid).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

      override fun onLayoutChange(v: View,
                                  left: Int, top: Int, right: Int, bottom: Int,
                                  leftWas: Int, topWas: Int, rightWas: Int, bottomWas: Int) {

        (findViewById<View>(R.id.time_slot_grid) as SelectionGrid).removeOnLayoutChangeListener(this)
        // The listener was removed just above, so this runs once; a pending value wins over
        // selecting the start date.
        if (setValue != null) {
          setValue(setValue!!)
          setValue = null
        } else {
          (findViewById<View>(R.id.calendar_view) as TDCalendarPicker).selectDate(calendarDataModel.startDate.time)
          dateSelected(calendarDataModel.startDate.time)
        }
      }
    })
  }

  private fun dateSelected(date: Date) {
    val dayView = findViewById<View>(R.id.day_title) as TextView
    dayView.text = dayFormat.format(date)

    // When the model has no times for the day (null), the grid keeps the options it already
    // showed.
    val options = this.calendarDataModel.getTimesForDay(date)
    if (options != null) {
      (findViewById<View>(R.id.time_slot_grid) as SelectionGrid).setSelections(options)
    }
  }

  override fun initDataModel(fieldDataJ: JSONObject, timeZone: TimeZone): TimeSlotCalendarModel {
    return TimeSlotCalendarModel(fieldDataJ, timeZone)
  }

  /**
   * Valid only when getFieldValue can build a value, so both a day and a time must be chosen.
   */
  override val isValid: Boolean
    get() = getFieldValue() != null

  override fun getFieldValue(): Any? {
    val time = (findViewById<View>(R.id.time_slot_grid) as SelectionGrid).selectedOption()
    val date = (findViewById<View>(R.id.calendar_view) as TDCalendarPicker).selectedDate
    // A selected option whose text is "null" counts as no selection.
    if (date != null && time != null && time != "null") {
      val cal = Calendar.getInstance(targetTimeZone)
      cal.time = calendarDataModel.timeFormat.parse(time)

      // Only year, month, day, hour and minute are set here; the other fields keep what getCleanCalendar
      // returned.
      val selectedDate = CalendarUtils.getCleanCalendar(targetTimeZone)
      // Date keeps the year as an offset from 1900 and the month zero-based, like Calendar.MONTH,
      // so only the year needs adjusting.
      selectedDate.set(Calendar.YEAR, date.year + 1900)
      selectedDate.set(Calendar.MONTH, date.month)
      selectedDate.set(Calendar.DATE, date.date)
      // Only hour and minute come from the parsed slot text; the day comes from the calendar.
      selectedDate.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY))
      selectedDate.set(Calendar.MINUTE, cal.get(Calendar.MINUTE))
      val isoFormat = calendarDataModel.iso8601Format
      return isoFormat.format(selectedDate.time)
    }

    return null
  }

  private fun setValue(value: String) {
    // A clone is used so that setting UTC here does not change the model's formatter, which
    // getFieldValue also uses.
    val isoFormat = calendarDataModel.iso8601Format.clone() as SimpleDateFormat
    isoFormat.timeZone = TimeZone.getTimeZone("UTC")
    val setDate = isoFormat.parse(value)
    val setTime = calendarDataModel.timeFormat.format(setDate)

    (findViewById<View>(R.id.calendar_view) as TDCalendarPicker).selectDate(setDate)
    dateSelected(setDate)
    val grid = findViewById<View>(R.id.time_slot_grid) as SelectionGrid
    grid.select(setTime)
  }

  override fun setFieldValue(value: Any?) {
    // Empty strings and non-strings are ignored; the value is stored and shown only at the grid's
    // first layout.
    if (value is String && value.length > 0) {
      setValue = value
    }
  }
}
