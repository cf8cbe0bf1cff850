/*
 * Shows a date form field as a month calendar and stores its value as a formatted string. The base
 * class is given a layout, an error code and a model factory, and init loads the calendar. The
 * iso8601Format of the model built by initDataModel formats the selected day when the value is
 * read and parses a stored string when it is written.
 */
package com.gardafen.members.sdk.views.calendar

import android.view.View
import com.gardafen.members.sdk.ActivityBase
import com.gardafen.members.sdk.R
import com.gardafen.members.sdk.controllers.shared.BaseViewController
import com.gardafen.members.sdk.data.Field
import com.gardafen.members.sdk.data.calendar.DatePickerCalendarModel
import com.gardafen.members.sdk.views.TDCalendarPicker
import org.json.JSONObject
import java.util.Date
import java.util.TimeZone

/**
 * Date field shown as a month calendar; its value is the picked day in the model's ISO 8601 form.
 */
class FormCalendarPicker(activityBase: ActivityBase, field: Field,
                         baseViewController: BaseViewController) : CalendarPickerBase<DatePickerCalendarModel>(activityBase, field, baseViewController) {

  override val layout: Int
    get() = R.layout.gardafen_calendar_picker_date

  override val errorMessageCode: String
    get() = "calendar_error_select_date"

  init {
    loadCalendar(activityBase)
  }

  override fun initDataModel(fieldData: JSONObject, targetTimeZone: TimeZone): DatePickerCalendarModel {
    return DatePickerCalendarModel(fieldData, targetTimeZone)
  }

  /**
   * Valid exactly when a day is selected, since formatting a selected date always yields a string.
   */
  override val isValid: Boolean
    get() = getFieldValue() != null

  override fun getFieldValue(): Any? {
    val date: Date = (findViewById<View>(R.id.calendar_view) as TDCalendarPicker).selectedDate ?: return null
    return calendarDataModel.iso8601Format.format(date)
  }

  override fun setFieldValue(value: Any?) {
    // Non-strings and empty strings are ignored, and the current selection is kept.
    if (value !is String || value.isEmpty()) return
    // A string the format can't parse also keeps the selection instead of throwing.
    val date = try { calendarDataModel.iso8601Format.parse(value) } catch (e: Exception) { null } ?: return
    (findViewById<View>(R.id.calendar_view) as TDCalendarPicker).selectDate(date)
  }
}
