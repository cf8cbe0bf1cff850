package com.evdedex.lp_structured_content.data.model.actions

import com.evdedex.lpdatepicker.model.DatePickerParams

/**
 * Opens the date picker with these params; the picked dates are sent as the consumer's message.
 */
class DatePickerAction(val params: DatePickerParams) : Action
