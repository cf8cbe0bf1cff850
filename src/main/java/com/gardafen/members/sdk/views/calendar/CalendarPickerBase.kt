/*
 * Holds the shared setup for calendar field views. A subclass supplies the layout resource, how to
 * build its date model from the field's field_data, and its own validity and error code.
 * loadCalendar must run once after construction: it inflates the layout, builds the model, limits
 * selectable dates to those the model allows, and sets the picker's range from the model's start
 * and end dates. calendarDataModel is lateinit, so reading it before loadCalendar throws, and
 * onLayout expects the inflated calendar_view to exist.
 */
package com.gardafen.members.sdk.views.calendar

import android.widget.FrameLayout
import android.view.LayoutInflater
import android.widget.ImageView

import com.gardafen.members.sdk.ActivityBase
import com.gardafen.members.sdk.R
import com.gardafen.members.sdk.controllers.shared.BaseViewController
import com.gardafen.members.sdk.data.Field
import com.gardafen.members.sdk.data.calendar.CalendarDataModel
import com.gardafen.members.sdk.utils.CalendarUtils
import com.gardafen.members.sdk.utils.FieldValueHandler
import com.gardafen.members.sdk.views.TDCalendarPicker

import java.util.TimeZone

import org.json.JSONObject

abstract class CalendarPickerBase<T : CalendarDataModel>(
        activityBase: ActivityBase,
        override val field: Field,
        baseViewController: BaseViewController
) : FrameLayout(activityBase), FieldValueHandler {

    protected lateinit var calendarDataModel: T
    /**
     * Resolved once at construction and passed to both the model and the picker, so their dates
     * use one time zone.
     */
    protected val targetTimeZone: TimeZone = CalendarUtils.getTimeZone(baseViewController)

    abstract val errorMessageCode: String

    protected abstract val layout: Int

    protected abstract fun initDataModel(fieldData: JSONObject, targetTimeZone: TimeZone): T

    abstract val isValid: Boolean

    override val bottomMargin: Int
        get() = 0

    fun loadCalendar(activityBase: ActivityBase) {
        field.view = this

        LayoutInflater.from(activityBase).inflate(layout, this)

        findViewById<TDCalendarPicker>(R.id.calendar_view)!!.apply {
            val fieldData = field.data["field_data"] as JSONObject

            calendarDataModel = initDataModel(fieldData, targetTimeZone)

            // The filter reads calendarDataModel on each check, so the model must be assigned
            // before this line and before init below.
            this@CalendarPickerBase.findViewById<TDCalendarPicker>(R.id.calendar_view)!!.setDateSelectableFilter { date ->
                calendarDataModel.isDateSelectable(date)
            }

            // The range bounds are passed as epoch milliseconds taken from the model's start and
            // end dates.
            init(activityBase, field, calendarDataModel.startDate.time, calendarDataModel.endDate.time, targetTimeZone)

            setupButtons(
                    this@CalendarPickerBase.findViewById<ImageView>(R.id.calendar_previous_button),
                    this@CalendarPickerBase.findViewById<ImageView>(R.id.calendar_next_button)
            )

            // Converts 125 dp to pixels: at density 2.0 the divider is 250 px.
            val scale = resources.displayMetrics.density
            setDividerHeight(Math.round(125 * scale))
            setSelection(0)
        }
    }

    override fun conditionalFieldAction() = Unit

    override fun onConfigurationChanged() = Unit

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The picker is resized to its tallest child only when the bounds have changed.
        if (changed) {
            val calendarView: TDCalendarPicker = findViewById<TDCalendarPicker>(R.id.calendar_view)!!
            calendarView.setDatePickerHeightToLargestPossibleChild()
        }
    }
}
