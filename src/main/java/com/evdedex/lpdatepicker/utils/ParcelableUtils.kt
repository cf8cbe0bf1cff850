/*
 * Writes a picker type to a Parcel as its enum ordinal and reads it back.
 */
package com.evdedex.lpdatepicker.utils

import android.os.Parcel
import com.evdedex.lpdatepicker.model.DatePickerParams

internal fun Parcel.writeCalendarType(type: DatePickerParams.Type) {
    writeInt(type.ordinal)
}

internal fun Parcel.readCalendarType(): DatePickerParams.Type {
    // An out-of-range ordinal yields SINGLE rather than throwing.
    return DatePickerParams.Type.values().getOrNull(readInt()) ?: DatePickerParams.Type.SINGLE
}
