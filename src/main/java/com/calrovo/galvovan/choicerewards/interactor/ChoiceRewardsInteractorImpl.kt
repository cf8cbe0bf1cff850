/*
 * Turns the choice rewards network service's responses into interactor models for the view layer.
 * Each method runs inside withInteractorContext, and the three settings reads also pass a
 * CacheOptions with their own cache key. getConsolidatedChoiceRewardsData starts those three reads
 * at the same time, waits for all of them, and merges them into one ClientConfigDetailData;
 * getRewardsTypeDisplays and getFTUEModalData do the per-field merging. Every gift card query
 * starts from getChoiceRewardsGiftCards and then filters or sorts that list. The write calls
 * report only whether the HTTP status was successful.
 */
package com.calrovo.galvovan.choicerewards.interactor

import com.calrovo.galvovan.choicerewards.interactor.ext.isHealthAccount
import com.calrovo.galvovan.choicerewards.interactor.ext.toInteractorModel
import com.calrovo.galvovan.choicerewards.interactor.ext.toNetworkModel
import com.calrovo.galvovan.choicerewards.interactor.ext.withFilters
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceFilterRequestData
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceFtueModalData
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceGiftCardData
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceGiftCardsData
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceRewardsData
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceRewardsTransactionHistoryData
import com.calrovo.galvovan.choicerewards.interactor.model.ClientConfigDetailData
import com.calrovo.galvovan.choicerewards.interactor.model.OrderCheckoutRequestData
import com.calrovo.galvovan.choicerewards.interactor.model.POChoiceRewardsData
import com.calrovo.galvovan.choicerewards.interactor.model.RewardTypeDisplaysData
import com.calrovo.galvovan.choicerewards.interactor.model.RewardTypeName
import com.calrovo.galvovan.choicerewards.interactor.model.UserElectionData
import com.calrovo.galvovan.common.ext.isNotNullOrBlank
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.ext.orTrue
import com.calrovo.galvovan.common.interactor.CacheOptions
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.network.infrastructure.interceptor.EligibilityIdHeader
import com.calrovo.galvovan.rewards.network.ChoiceRewardsService
import com.calrovo.galvovan.rewards.network.model.GiftCardAddressForm
import com.calrovo.galvovan.rewards.network.model.PostShownSplashRequest
import com.calrovo.galvovan.rewards.network.model.ProgramOverviewRequest
import com.calrovo.galvovan.rewards.network.model.UserElectionRequest
import com.calrovo.galvovan.rewards.network.model.hasErrors

import kotlinx.coroutines.async

import timber.log.Timber

/**
 * appInfo is read only in postOrderCheckout, where its isUhc flag builds the eligibility header;
 * every other call goes through choiceRewardsService alone.
 */
class ChoiceRewardsInteractorImpl constructor(
    private val choiceRewardsService: ChoiceRewardsService,
    private val appInfo: AppInfo
) : ChoiceRewardsInteractor {

    /**
     * Returns null when the response is unsuccessful or has no body.
     **/
    suspend fun getClientConfig() = withInteractorContext(CacheOptions(ChoiceRewardsClientConfigCacheKey())) {
        // takeIf turns a failed status into null before body() is read, and a success with no body
        // also ends as null, so the mapping runs only on a real payload.
        choiceRewardsService.getClientConfig()
            .takeIf { it.isSuccessful }
            ?.body()
            ?.toInteractorModel()
    }

    suspend fun getV2ChoiceRewardsConfigData() =
        withInteractorContext(CacheOptions(ChoiceRewardsConfigCacheKey())) {
            // This result supplies the client name and the ordered rewardTypes list that
            // getRewardsTypeDisplays walks.
            choiceRewardsService.getChoiceRewardsConfig()
                .takeIf { it.isSuccessful }
                ?.body()
                ?.toInteractorModel()
        }

    override suspend fun getChoiceRewardsTemplateData(): POChoiceRewardsData? =
        withInteractorContext(CacheOptions(ChoiceRewardsTemplateDataCacheKey())) {
            // There are three outcomes: the Error value when hasErrors is true, null when the body
            // or its data is missing, and otherwise the mapped template, which can still be null
            // if poChoiceRewardsResponse is absent.
            choiceRewardsService.getProgramOverviewChoiceData(ProgramOverviewRequest()).let {
                if (it.hasErrors()) {
                    Timber.w("choiceRewardsResponsePOResponse error: $it : ${it.body()}")
                    POChoiceRewardsData.Error
                } else {
                    val overviewData = it.body()?.data
                    if (overviewData == null) {
                        Timber.w("choiceRewardsResponsePOResponse contained null fields: $it : ${it.body()}")
                        null
                    } else {
                        overviewData.poChoiceRewardsResponse?.toInteractorModel()
                    }
                }
            }
        }

    /**
     * Combines multiple settings APIs into a single result for the view:
     * 1. Client config (V1)
     * 2. Choice rewards config (V2)
     * 3. POChoiceReward (POChoice)
     *
     * Returns null if any of them is missing.
     **/
    override suspend fun getConsolidatedChoiceRewardsData() =
        withInteractorContext {
            // All three async calls start before the first await, so the requests overlap;
            // awaiting them one after another still takes about as long as the slowest one.
            val clientConfig = async { getClientConfig() }
            val v2 = async { getV2ChoiceRewardsConfigData() }
            val templateData = async { getChoiceRewardsTemplateData() }

            val clientConfigData = clientConfig.await()
            val v2Data = v2.await()
            val templateResponse = templateData.await()
            // The safe cast maps both the Error value and null to null, so a template error
            // response makes the whole consolidated result null at the check below.
            val templateResponseClient = templateResponse as? POChoiceRewardsData.Data

            // Template text wins when it is not blank, otherwise the client config's miscDesc is
            // used; for example, a template value of "" with a client value of "Pick one" gives
            // "Pick one".
            val ftueExplanationCopy =
                if (templateResponseClient?.choiceRewardsTemplateData?.ftueHowDoesItWork.isNotNullOrBlank()) {
                    templateResponseClient?.choiceRewardsTemplateData?.ftueHowDoesItWork
                } else {
                    clientConfigData?.changeRewardModalData?.miscDesc
                }

            // All three sources are required, and a missing one returns null rather than a partial
            // result.
            if (clientConfigData != null && v2Data != null && templateResponseClient != null) {
                // hasHealthAccounts is checked against the raw client config displays, not the
                // merged list, and showPopularTab defaults to true when the template leaves it
                // null.
                ClientConfigDetailData(
                    client = v2Data.client.orEmpty(),
                    forYouSliders = clientConfigData.forYouSliders,
                    poSection = clientConfigData.poSection,
                    changeRewardModalData = clientConfigData.changeRewardModalData?.copy(
                        miscDesc = ftueExplanationCopy
                    ),
                    choiceFtueModalData = getFTUEModalData(clientConfigData, templateResponseClient),
                    redemptionTerms = clientConfigData.redemptionTerms,
                    rewardTypeDisplays = getRewardsTypeDisplays(
                        clientConfigData,
                        v2Data,
                        templateResponseClient
                    ),
                    hasHealthAccounts = clientConfigData.rewardTypeDisplays
                        ?.any(isHealthAccount)
                        .orFalse(),
                    rewardsMarketplaceTabName = templateResponseClient.choiceRewardsTemplateData?.marketplaceName,
                    rewardsMarketplaceDescription = templateResponseClient.choiceRewardsTemplateData?.marketplaceDescription,
                    emptyCartViewDescription = templateResponseClient.choiceRewardsTemplateData?.emptyCartBody,
                    emptyCartCTALabel = templateResponseClient.choiceRewardsTemplateData?.redeemFromMarketplaceCTACopy,
                    availableToRedeemLabel = templateResponseClient.choiceRewardsTemplateData?.wellnessAccountBalanceLabel,
                    showPopularTab = templateResponseClient.choiceRewardsTemplateData?.displayPopularRewards.orTrue(),
                )
            } else {
                null
            }
        }

    /**
     * The merged list follows the order of v2 rewardTypes, and only displays whose type appears
     * there are kept, with the wellness display as the one exception. The wellness display is put
     * first as a placeholder and swapped for its merged copy if v2 lists it. Example: displays
     * [GIFT_CARD, WELLNESS] and v2 types [WELLNESS, GIFT_CARD] give placeholder [WELLNESS], then
     * [WELLNESS'], then [WELLNESS', GIFT_CARD']. If v2 does not list wellness, the raw unmerged
     * wellness display stays at index 0.
     */
    private fun getRewardsTypeDisplays(
        clientConfigData: ClientConfigDetailData?,
        v2Data: ChoiceRewardsData?,
        templateResponse: POChoiceRewardsData.Data?,
    ): List<RewardTypeDisplaysData> {
        val rewardTypeDisplays = clientConfigData?.rewardTypeDisplays.orEmpty()
        val rewardTypes = v2Data?.rewardTypes.orEmpty()
        val choiceRewardsCopyList = templateResponse?.choiceRewardsTemplateData?.choiceRewardCopyList.orEmpty()

        val mergedRewardTypeDisplays = mutableListOf<RewardTypeDisplaysData>()
        rewardTypeDisplays
            .firstOrNull { displays -> displays.rewardType == RewardTypeName.WELLNESS_ACCOUNT }
            ?.let { wellnessDisplay ->
                mergedRewardTypeDisplays.add(wellnessDisplay)
            }

        // When a type appears more than once, firstOrNull picks the first matching display and the
        // first matching copy entry.
        rewardTypes.forEach { rewardConfig ->
            val matchedDisplayData =
                rewardTypeDisplays.firstOrNull { rewardType -> rewardType.rewardType == rewardConfig.rewardType }
            val matchedCopy =
                choiceRewardsCopyList.firstOrNull { choiceCopy -> choiceCopy.rewardType == rewardConfig.rewardType }
            if (matchedDisplayData != null) {
                val isWellness = matchedDisplayData.rewardType == RewardTypeName.WELLNESS_ACCOUNT
                // Index 0 holds a wellness entry whenever this runs, because the same
                // rewardTypeDisplays list supplied the placeholder added before this loop.
                if (isWellness) mergedRewardTypeDisplays.removeAt(0)
                mergedRewardTypeDisplays.add(
                    if (isWellness) 0 else mergedRewardTypeDisplays.size,
                    matchedDisplayData.copy(
                        rewardType = matchedDisplayData.rewardType,
                        isElectable = matchedDisplayData.isElectable,
                        displayName = if (matchedCopy?.rewardTypeDisplayName.isNotNullOrBlank()) {
                            matchedCopy?.rewardTypeDisplayName
                        } else {
                            rewardConfig.displayName
                        },
                        miscTitle = if (matchedCopy?.rewardTypeDescriptionSubHeader.isNotNullOrBlank()) {
                            matchedCopy?.rewardTypeDescriptionSubHeader
                        } else {
                            matchedDisplayData.miscTitle
                        },
                        miscDesc =  if (matchedCopy?.rewardTypeDescription.isNotNullOrBlank()) {
                            matchedCopy?.rewardTypeDescription
                        } else {
                            matchedDisplayData.miscDesc
                        },
                        taxDesc = if (matchedCopy?.taxImpact.isNotNullOrBlank()) {
                            matchedCopy?.taxImpact
                        } else {
                            matchedDisplayData.taxDesc
                        },
                        postRedemptionText = if (matchedCopy?.postRedemptionInformation.isNotNullOrBlank()) {
                            matchedCopy?.postRedemptionInformation
                        } else {
                            null
                        },
                        spendingMax = rewardConfig.spendingMax,
                        spendingMin = rewardConfig.spendingMin,
                        spendingIncrement = rewardConfig.spendingIncrement,
                        individualMax = rewardConfig.individualMax,
                        availableInMarketplace = matchedDisplayData.availableInMarketplace
                    )
                )
            }
        }
        return mergedRewardTypeDisplays
    }

    /**
     * No CacheOptions is passed here, so each gift card query below calls getChoiceGiftCardBrands
     * through this method again.
     */
    suspend fun getChoiceRewardsGiftCards(): ChoiceGiftCardsData = withInteractorContext {
        choiceRewardsService.getChoiceGiftCardBrands().toInteractorModel()
    }

    override suspend fun getGiftCardDetails(brandId: String): ChoiceGiftCardData? {
        // The result is null when the brand list is null or has no matching brandId; if brandId
        // appears more than once, the first match is returned.
        return getChoiceRewardsGiftCards().giftCards?.firstOrNull { it.brandId == brandId }
    }

    override suspend fun getPhysicalGiftCards(
        filterRequestData: ChoiceFilterRequestData?
    ): ChoiceGiftCardsData =
        withInteractorContext {
            // The filter keeps physical cards and sorts them by displayName; a null list goes into
            // ChoiceGiftCardsData unchanged, and withFilters runs only when filterRequestData is
            // non-null.
            getChoiceRewardsGiftCards().giftCards
                ?.filter { it.isPhysical }
                ?.sortedBy { it.displayName }
                .let { ChoiceGiftCardsData(giftCards = it) }
                .let {
                    filterRequestData?.let { filters ->
                        it.withFilters(filters)
                    } ?: it
                }
        }

    override suspend fun getDigitalGiftCards(
        filterRequestData: ChoiceFilterRequestData?
    ): ChoiceGiftCardsData =
        withInteractorContext {
            // This mirrors getPhysicalGiftCards but keeps the cards whose isPhysical is false.
            getChoiceRewardsGiftCards().giftCards
                ?.filter { !it.isPhysical }
                ?.sortedBy { it.displayName }
                .let { ChoiceGiftCardsData(giftCards = it) }
                .let {
                    filterRequestData?.let { filters ->
                        it.withFilters(filters)
                    } ?: it
                }
        }

    override suspend fun getGiftCardCategories(): Set<String> =
        withInteractorContext {
            // toSet keeps the sorted order because Kotlin's toSet returns an insertion-ordered
            // set, so callers get the categories alphabetically.
            getChoiceRewardsGiftCards().giftCards.orEmpty()
                .flatMap { it.categories }
                .distinct()
                .sorted()
                .toSet()
        }

    /**
     * Header, body and CTA text come from the template, and the image comes from the client
     * config, with an empty string when it is missing. Either argument being null gives null,
     * although the consolidated call always passes both as non-null.
     */
    private fun getFTUEModalData(
        clientConfigData: ClientConfigDetailData?,
        templateResponse: POChoiceRewardsData.Data?,
    ): ChoiceFtueModalData? =
        if (clientConfigData != null && templateResponse != null) {
            ChoiceFtueModalData(
                title = templateResponse.choiceRewardsTemplateData?.ftueHeader,
                shortDesc = templateResponse.choiceRewardsTemplateData?.ftueBody,
                ctaLabel = templateResponse.choiceRewardsTemplateData?.ftueCTA,
                imageUrl = clientConfigData.choiceFtueModalData?.imageUrl.orEmpty(),
            )
        } else {
            null
        }

    override suspend fun getUserElection(): UserElectionData? =
        withInteractorContext {
            // The result is null on a failed status or a missing body.
            choiceRewardsService.getUserElection()
                .takeIf { it.isSuccessful }
                ?.body()
                ?.toInteractorModel()
        }

    override suspend fun setUserElection(electedRewardType: String): Boolean =
        withInteractorContext {
            // Only the HTTP status is reported; a successful response's body is ignored.
            choiceRewardsService.setUserElection(
                userElectionRequest = UserElectionRequest(
                    electedRewardType = electedRewardType
                )
            ).isSuccessful
        }

    override suspend fun postOrderCheckout(
        orderCheckoutRequestData: OrderCheckoutRequestData,
        shippingAddress: GiftCardAddressForm?
    ): Boolean =
        withInteractorContext {
            // The shipping address goes into the network request model, and the eligibility header
            // depends on appInfo.isUhc.
            choiceRewardsService.postOrderCheckout(
                orderCheckoutRequest = orderCheckoutRequestData.toNetworkModel(shippingAddress = shippingAddress),
                eligibilityIdHeader = EligibilityIdHeader(appInfo.isUhc)
            ).isSuccessful
        }

    override suspend fun getShownSplash() = withInteractorContext {
        // There are three results: null on a failed status, false when a success has no body or no
        // flag, and otherwise the flag itself, so callers can tell unknown apart from false.
        choiceRewardsService.getShownSplash()
            .takeIf { it.isSuccessful }
            ?.let { it.body()?.shownSplash ?: false }
    }

    override suspend fun postShownSplash(shownSplash: Boolean): Boolean =
        withInteractorContext {
            choiceRewardsService.postShownSplash(
                shownSplashRequest = PostShownSplashRequest(shownSplash)
            ).isSuccessful
        }

    override suspend fun getChoiceRewardsTransactionHistory(): ChoiceRewardsTransactionHistoryData? =
        withInteractorContext {
            // This uses the same three outcomes as getChoiceRewardsTemplateData: the Error value,
            // null for missing data, or the mapped history.
            choiceRewardsService.getChoiceRewardsTransactionsHistory()
                .let {
                    if (it.hasErrors()) {
                        Timber.w("Choice Rewards Transaction History error: $it : ${it.body()}")
                        ChoiceRewardsTransactionHistoryData.Error
                    }
                    else {
                        val transactionHistoryData = it.body()?.data
                        if (transactionHistoryData == null) {
                            Timber.w("Choice Rewards Transaction History contained null fields: $it : ${it.body()}")
                            null
                        } else {
                            transactionHistoryData.toInteractorModel()
                        }
                    }
                }
        }

    companion object
}
