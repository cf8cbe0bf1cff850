package com.calrovo.galvovan.donations.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.donations.interactor.model.CharityDetailsData
import com.calrovo.galvovan.donations.interactor.model.DonateResponse
import com.calrovo.galvovan.donations.interactor.model.DonationsListData

/**
 * Provides access to and management of donations.
 */
interface DonationsInteractor : Interactor {
    /**
     * Retrieves all available donations
     *
     * @return [DonationsListData] with all current [DonationsData], split into private and public donations
     */
    suspend fun getDonationsItemsList(): DonationsListData

    /**
     * Retrieves details of a particular charity in a donation period
     *
     * @param donationPeriodId the donation period ID
     * @param charityId the chosen charity ID
     *
     * @return [CharityDetailsData] the details of the chosen charity
     */
    suspend fun getCharityDetails(donationPeriodId: String, charityId: String): CharityDetailsData

    /**
     * Donate an amount to a specific donation
     *
     * @param donationPeriodId the donation period ID
     * @param charityId the chosen charity ID
     * @param amount the amount to donate
     *
     * @return [DonateResponse] the different possible statuses after attempting a donation
     */
    suspend fun donate(donationPeriodId: String, charityId: String, amount: Int): DonateResponse
}
