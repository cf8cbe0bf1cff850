/*
 * Holds the four strings for an online form attestation screen and makes them Parcelable.
 * writeToParcel and createFromParcel both use the order activityId, title, disclaimer,
 * submissionLabel. If the two orders differ, fields are silently swapped on read.
 */
package com.calrovo.galvovan.rallyrewards.navigation.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OnlineFormAttestationConfiguration(
  val activityId: String,
  val title: String,
  val disclaimer: String,
  val submissionLabel: String
) : Parcelable {
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(activityId)
    out.writeString(title)
    out.writeString(disclaimer)
    out.writeString(submissionLabel)
  }

  /**
   * Returning 0 declares that no special contents, such as file descriptors, are included.
   */
  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<OnlineFormAttestationConfiguration> {
    override fun createFromParcel(parcel: Parcel): OnlineFormAttestationConfiguration {
      return OnlineFormAttestationConfiguration(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
      )
    }

    override fun newArray(size: Int): Array<OnlineFormAttestationConfiguration?> {
      return arrayOfNulls(size)
    }
  }
}
