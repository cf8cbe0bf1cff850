/*
 * Declares the donation calls that callers suspend on: loading donations split into private and
 * public lists, fetching one charity's details within a donation period, and donating an amount.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.rallyrewards.interactor.model.CharityDetailsData
import com.calrovo.galvovan.rallyrewards.interactor.model.DonateResponse
import com.calrovo.galvovan.rallyrewards.interactor.model.DonationsListData

interface DonationsInteractor : Interactor {
    suspend fun getDonationsItemsList(): DonationsListData
    suspend fun getCharityDetails(donationPeriodId: String, charityId: String): CharityDetailsData
    suspend fun donate(donationPeriodId: String, charityId: String, amount: Int): DonateResponse
}
