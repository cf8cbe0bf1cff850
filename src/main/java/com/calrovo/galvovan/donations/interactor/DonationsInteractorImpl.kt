/*
 * Fetches donation periods from DonationsService, maps them to interactor models and splits those
 * still open into private and public lists; it also loads charity details and submits donations.
 * Each public method runs its body inside withInteractorContext. A donation attempt maps a
 * successful response to SUCCESS, HTTP 412 to PAST_LIMIT, and any other failure to a thrown
 * InteractorException.
 */
package com.calrovo.galvovan.donations.interactor

import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.donations.interactor.ext.toInteractorModel
import com.calrovo.galvovan.donations.interactor.model.CharityDetailsData
import com.calrovo.galvovan.donations.interactor.model.DonateResponse
import com.calrovo.galvovan.donations.interactor.model.DonationsData
import com.calrovo.galvovan.donations.interactor.model.DonationsListData
import com.calrovo.galvovan.rewards.network.DonationsService
import com.calrovo.galvovan.rewards.network.model.DonateRequest

import java.time.LocalDateTime

internal class DonationsInteractorImpl(
    private val service: DonationsService
) : DonationsInteractor {

    override suspend fun getDonationsItemsList(): DonationsListData = withInteractorContext {
        // The list is fetched once and passed to both filters, so the private and public lists
        // come from the same service response.
        val list = getAllDonations()
        DonationsListData(
            getPrivateDonations(list),
            getPublicDonations(list)
        )
    }

    private suspend fun getAllDonations(): List<DonationsData> = withInteractorContext {
        service.getDonations().map { it.toInteractorModel() }
    }

    private fun getPrivateDonations(allDonations: List<DonationsData>): List<DonationsData> {
        return allDonations.filter { donation ->
            val isEndDateRemaining = donation.end.isAfter(LocalDateTime.now())
            // Only the first charity overview decides privacy; a null flag or an empty overview
            // list counts as not private.
            val isPrivate = donation.charityOverviews.firstOrNull()?.isSpecialReward.orFalse()
            isPrivate && isEndDateRemaining
        }
    }

    private fun getPublicDonations(allDonations: List<DonationsData>): List<DonationsData> {
        return allDonations.filter { donation ->
            val isEndDateRemaining = donation.end.isAfter(LocalDateTime.now())
            // Donations without any charity overview are not listed as public
            val isPublic = donation.charityOverviews.firstOrNull()?.let { overview ->
                !overview.isSpecialReward.orFalse() && isEndDateRemaining
            }
            // The let yields null when there is no overview, and orFalse turns that into
            // exclusion; a period whose end has passed lands in neither list.
            isPublic.orFalse()
        }
    }

    override suspend fun getCharityDetails(
        donationPeriodId: String,
        charityId: String
    ): CharityDetailsData = withInteractorContext {
        service.getCharityDetails(donationPeriodId, charityId).toInteractorModel()
    }

    override suspend fun donate(
        donationPeriodId: String,
        charityId: String,
        amount: Int
    ): DonateResponse = withInteractorContext {
        val requestBody = DonateRequest(amount)
        val response = service.donate(donationPeriodId, charityId, requestBody)
        if (response.isSuccessful) {
            return@withInteractorContext DonateResponse.SUCCESS
        } else {
            // HTTP 412 signals that the donation limit has been passed
            return@withInteractorContext if (response.code() == 412) {
                DonateResponse.PAST_LIMIT
            } else {
                throw InteractorException(response)
            }
        }
    }
}
