/*
 * Builds an AlertDialog that holds a CalendarView limited to a date range, and can optionally show
 * it. Picking a day passes year, month and day to the callback and then dismisses the dialog. The
 * current, minimum and maximum timestamps are each shifted by the default time zone's offset
 * before they reach the view.
 */
package com.calrovo.galvovan.common.ui.dialog

import android.widget.CalendarView
import androidx.appcompat.app.AlertDialog
import java.util.TimeZone

fun AlertDialog.Builder.createDatePicker(
    currentDate: Long,
    minDate: Long,
    maxDate: Long,
    onDateSet: (year: Int, month: Int, dayOfMonth: Int) -> Unit,
): AlertDialog {
    val calendarView = android.widget.CalendarView(context).apply {
        setDate(currentDate.toLocalMillis())
        setMinDate(minDate.toLocalMillis())
        setMaxDate(maxDate.toLocalMillis())
    }

    setView(calendarView)
    // The dialog has to exist before the listener is attached, because the listener closes over it
    // to dismiss itself after a pick.
    val dialog = create()

    // CalendarView reports the month zero-based, so January arrives as 0, and the callback
    // receives it unchanged.
    calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
        onDateSet(year, month, dayOfMonth)
        dialog.dismiss()
    }

    return dialog
}

/**
 * Same as createDatePicker, except that the dialog is shown before it is returned.
 */
fun AlertDialog.Builder.showDatePicker(
    currentDate: Long,
    minDate: Long,
    maxDate: Long,
    onDateSet: (year: Int, month: Int, dayOfMonth: Int) -> Unit,
): AlertDialog = createDatePicker(currentDate, minDate, maxDate, onDateSet).apply { show() }

/**
 * Shifts the time by the default [TimeZone]'s offset before it is passed
 * to the [CalendarView].
 */
private fun Long.toLocalMillis() =
    this - TimeZone.getDefault().getOffset(this)
