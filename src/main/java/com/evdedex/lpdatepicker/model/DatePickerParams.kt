/*
 * Holds the picker's setup: selection type, title, min and max bounds as Long values, and a date
 * format, and makes it Parcelable. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so any added field must go into both at the same position.
 */
package com.evdedex.lpdatepicker.model

import android.os.Parcel
import android.os.Parcelable

import com.evdedex.lpdatepicker.utils.readCalendarType
import com.evdedex.lpdatepicker.utils.writeCalendarType

data class DatePickerParams(
    val type: Type, //Range or single date selection
    val title: String, //picker title
    val minDate: Long,
    val maxDate: Long,
    val dateFormat: String
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readCalendarType(),
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeCalendarType(type)
        parcel.writeString(title)
        parcel.writeLong(minDate)
        parcel.writeLong(maxDate)
        parcel.writeString(dateFormat)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DatePickerParams> {
        override fun createFromParcel(parcel: Parcel): DatePickerParams {
            return DatePickerParams(parcel)
        }

        override fun newArray(size: Int): Array<DatePickerParams?> {
            return arrayOfNulls(size)
        }
    }

    enum class Type {
        RANGE, SINGLE;

        companion object {
            @JvmStatic
            fun parse(string: String): Type {
                return when(string) {
                    "range" -> RANGE
                    "single" -> SINGLE
                    else -> SINGLE
                }
            }
        }
    }
}
