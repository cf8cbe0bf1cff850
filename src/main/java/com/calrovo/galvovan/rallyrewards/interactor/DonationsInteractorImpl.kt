/*
 * Turns donation service calls into interactor models, running each inside withInteractorContext.
 * The list call fetches all donations once and maps each one. It then filters that same list twice
 * by the special-reward flag on the first charity overview. Charity details are a single fetch and
 * map. A donation posts the amount and turns the response status into a DonateResponse or an
 * exception.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.network.model.DonateRequest
import com.calrovo.galvovan.network.services.DonationsService
import com.calrovo.galvovan.rallyrewards.interactor.ext.toInteractorModel
import com.calrovo.galvovan.rallyrewards.interactor.model.CharityDetailsData
import com.calrovo.galvovan.rallyrewards.interactor.model.DonateResponse
import com.calrovo.galvovan.rallyrewards.interactor.model.DonationsData
import com.calrovo.galvovan.rallyrewards.interactor.model.DonationsListData

class DonationsInteractorImpl(
    private val service: DonationsService
) : DonationsInteractor {
    /**
     * Both filters run over the one fetched list, so each request calls the service only once.
     */
    override suspend fun getDonationsItemsList(): DonationsListData = withInteractorContext {
        val donationsList = getAllDonations()
        DonationsListData(
            privateDonations = getPrivateDonations(donationsList),
            publicDonations = getPublicDonations(donationsList)
        )
    }

    /**
     * This is public but not on the interface, so only holders of the concrete type can get the
     * unsplit list.
     */
    suspend fun getAllDonations(): List<DonationsData> = withInteractorContext {
        val donationsResponse = service.getDonations()
        donationsResponse.map { it.toInteractorModel() }
    }

    /**
     * Only the first charity overview decides. For example, overviews flagged [true, false] put
     * the donation here, while [false, true] put it in the public list.
     */
    private fun getPrivateDonations(list: List<DonationsData>): List<DonationsData> {
        return list.filter { donationsData ->
            donationsData.charityOverviews.firstOrNull()?.isSpecialReward.orFalse()
        }
    }

    // Donations without any charity overview are neither private nor public.
    private fun getPublicDonations(list: List<DonationsData>): List<DonationsData> {
        // This keeps a donation only when its first overview's flag reads false through orFalse,
        // the opposite of the private test, so no donation can land in both lists.
        return list.filter { donationsData ->
            donationsData.charityOverviews.firstOrNull()?.let { !it.isSpecialReward.orFalse() }.orFalse()
        }
    }

    override suspend fun getCharityDetails(
        donationPeriodId: String,
        charityId: String
    ): CharityDetailsData = withInteractorContext {
        val charityResponse = service.getCharityDetails(donationPeriodId, charityId)
        return@withInteractorContext charityResponse.toInteractorModel()
    }

    override suspend fun donate(
        donationPeriodId: String,
        charityId: String,
        amount: Int
    ): DonateResponse = withInteractorContext {
        val donateRequest = DonateRequest(amount)
        val donateServiceResponse = service.donate(donationPeriodId, charityId, donateRequest)
        // On success the response body is never read; only its status matters.
        if (donateServiceResponse.isSuccessful) {
            return@withInteractorContext DonateResponse.SUCCESS
        } else {
            // Only PAST_LIMIT_ERROR_CODE comes back as a normal result. Any other failing status
            // throws an InteractorException built from the response.
            when (donateServiceResponse.code()) {
                PAST_LIMIT_ERROR_CODE -> return@withInteractorContext DonateResponse.PAST_LIMIT
                else -> throw InteractorException(donateServiceResponse)
            }
        }
    }

    private companion object {
        const val PAST_LIMIT_ERROR_CODE = 412
    }
}
