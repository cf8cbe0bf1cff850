/*
 * Carries the four values for a sweepstakes entry as a Parcelable, so they can be put in a Bundle
 * or Intent. writeToParcel and the Creator must keep the same field order: the URL, the title, the
 * cost, then the count.
 */
package com.calrovo.galvovan.rewards.common.ui.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming the class.
 */
@Keep
data class SweepstakesEntrySuccessData(
    val entrySmallImgUrl: String,
    val entryTitle: String,
    val entryCost: Int,
    val numEntries: Int
) : Parcelable {
    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(entrySmallImgUrl)
        parcel.writeString(entryTitle)
        parcel.writeInt(entryCost)
        parcel.writeInt(numEntries)
    }

    class Creator : Parcelable.Creator<SweepstakesEntrySuccessData> {
        override fun createFromParcel(parcel: Parcel): SweepstakesEntrySuccessData {
            return SweepstakesEntrySuccessData(
                entrySmallImgUrl = parcel.readString()!!,
                entryTitle = parcel.readString()!!,
                entryCost = parcel.readInt(),
                numEntries = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SweepstakesEntrySuccessData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcel looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SweepstakesEntrySuccessData> = Creator()
    }
}
