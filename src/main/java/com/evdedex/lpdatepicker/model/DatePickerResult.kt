/*
 * Pairs the params the picker ran with and the chosen start and end as Long values, and makes the
 * pair Parcelable. Params are written first, nested as their own Parcelable, and then the two
 * Longs.
 */
package com.evdedex.lpdatepicker.model

import android.os.Parcel
import android.os.Parcelable

data class DatePickerResult(
    val params: DatePickerParams,
    val start: Long,
    val end: Long
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readParcelable<DatePickerParams>(DatePickerParams::class.java.classLoader)!!,
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(params, flags)
        parcel.writeLong(start)
        parcel.writeLong(end)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DatePickerResult> {
        override fun createFromParcel(parcel: Parcel): DatePickerResult {
            return DatePickerResult(parcel)
        }

        override fun newArray(size: Int): Array<DatePickerResult?> {
            return arrayOfNulls(size)
        }
    }
}
