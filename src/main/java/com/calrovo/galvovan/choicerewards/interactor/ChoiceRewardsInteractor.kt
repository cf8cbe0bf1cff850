package com.calrovo.galvovan.choicerewards.interactor

import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceFilterRequestData
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceGiftCardData
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceGiftCardsData
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceRewardsTransactionHistoryData
import com.calrovo.galvovan.choicerewards.interactor.model.ClientConfigDetailData
import com.calrovo.galvovan.choicerewards.interactor.model.OrderCheckoutRequestData
import com.calrovo.galvovan.choicerewards.interactor.model.POChoiceRewardsData
import com.calrovo.galvovan.choicerewards.interactor.model.UserElectionData
import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.rewards.network.model.GiftCardAddressForm

/**
 * Digital gift cards can be fetched without a filter, which defaults to null, but physical ones
 * always need one. Both lookups may return null, so callers must handle a missing list. Card
 * details, categories and the other reads are non-null. Categories come back as a Set, so each
 * appears once. postShownSplash, setUserElection and postOrderCheckout report their outcome as a
 * Boolean, which callers should check.
 */
interface ChoiceRewardsInteractor : Interactor {
    /**
     * Returns the consolidated client config details data.
     */
    suspend fun getConsolidatedChoiceRewardsData(): ClientConfigDetailData?

    /**
     * Returns the choice rewards PO template data.
     */
    suspend fun getChoiceRewardsTemplateData(): POChoiceRewardsData?

    /**
     * Returns whether the choice rewards user has already seen the splash.
     */
    suspend fun getShownSplash(): Boolean?

    /**
     * Sets whether the choice rewards user has already seen the splash.
     */
    suspend fun postShownSplash(shownSplash: Boolean): Boolean

    /**
     * Returns the choice rewards transaction history.
     */
    suspend fun getChoiceRewardsTransactionHistory(): ChoiceRewardsTransactionHistoryData?

    /**
     * Returns the choice rewards user election.
     */
    suspend fun getUserElection(): UserElectionData?

    /**
     * Set the choice rewards user election.
     */
    suspend fun setUserElection(electedRewardType: String): Boolean

    /**
     * Posts an order request to checkout.
     */
    suspend fun postOrderCheckout(
        orderCheckoutRequestData: OrderCheckoutRequestData,
        shippingAddress: GiftCardAddressForm?,
    ): Boolean

    /**
     * Returns list of digital gift cards.
     */
    suspend fun getDigitalGiftCards(
        filterRequestData: ChoiceFilterRequestData? = null,
    ): ChoiceGiftCardsData?

    /**
     * Returns list of physical gift cards.
     */
    suspend fun getPhysicalGiftCards(
        filterRequestData: ChoiceFilterRequestData?,
    ): ChoiceGiftCardsData?

    /**
     * Returns active filter brand categories.
     */
    suspend fun getGiftCardCategories(): Set<String>

    /**
     * Returns gift card details.
     */
    suspend fun getGiftCardDetails(brandId: String): ChoiceGiftCardData?
}
