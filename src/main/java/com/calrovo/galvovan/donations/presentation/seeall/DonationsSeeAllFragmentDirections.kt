/*
 * Builds the navigation action to charity details, putting both ids into a Bundle under the keys
 * donationPeriodId and charityId.
 */
package com.calrovo.galvovan.donations.presentation.seeall

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calrovo.galvovan.donations.navigation.R

/**
 * The private constructor leaves the companion factory as the only entry point.
 */
class DonationsSeeAllFragmentDirections private constructor() {
  private data class ToCharityDetails(
    val donationPeriodId: String,
    val charityId: String
  ) : NavDirections {
    public override val actionId: Int = R.id.to_charity_details

    /**
     * A fresh Bundle is built on every access.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("donationPeriodId", this.donationPeriodId)
        result.putString("charityId", this.charityId)
        return result
      }
  }

  public companion object {
    public fun toCharityDetails(donationPeriodId: String, charityId: String): NavDirections =
        ToCharityDetails(donationPeriodId, charityId)
  }
}
