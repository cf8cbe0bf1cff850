/*
 * Stores and reads date picker params and results in a Bundle as Parcelables, each under its own
 * private key, so each setter must be paired with its matching getter.
 */
package com.evdedex.lpdatepicker.utils

import android.os.Bundle
import com.evdedex.lpdatepicker.model.DatePickerParams
import com.evdedex.lpdatepicker.model.DatePickerResult

private const val DATE_PICKER_PARAMS_KEY = "info.date_picker"
private const val DATE_PICKER_RESULT_KEY = "date_picker_result"

internal fun Bundle.setDatePickerParams(params: DatePickerParams) {
    putParcelable(DATE_PICKER_PARAMS_KEY, params)
}

/**
 * Returns null when nothing was stored under this key.
 */
internal fun Bundle.getDatePickerParams(): DatePickerParams? {
    return this.getParcelable(DATE_PICKER_PARAMS_KEY)
}

internal fun Bundle.setDatePickerResult(result: DatePickerResult) {
    putParcelable(DATE_PICKER_RESULT_KEY, result)
}

internal fun Bundle.getDatePickerResult(): DatePickerResult? {
    return getParcelable(DATE_PICKER_RESULT_KEY)
}
