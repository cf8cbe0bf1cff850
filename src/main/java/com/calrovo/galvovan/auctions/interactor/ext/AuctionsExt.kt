/*
 * Converts auction responses from the rewards network layer into interactor models. The two
 * AuctionOverviewData builders cover a live listing and a bid history entry. Both map the nested
 * details through one chain: details, reward data, template, then hero, disclaimer with its
 * optional attest, images and the personalization list. Most mappers only copy fields. The
 * completion and expiry flags read the clock at mapping time, so mapping the same response later
 * can turn them true. Nullable sub-objects stay null rather than gaining defaults.
 */
package com.calrovo.galvovan.auctions.interactor.ext

import com.calrovo.galvovan.auctions.interactor.model.AuctionAttestData
import com.calrovo.galvovan.auctions.interactor.model.AuctionDetailsData
import com.calrovo.galvovan.auctions.interactor.model.AuctionDisclaimerData
import com.calrovo.galvovan.auctions.interactor.model.AuctionHeroData
import com.calrovo.galvovan.auctions.interactor.model.AuctionImagesData
import com.calrovo.galvovan.auctions.interactor.model.AuctionOverviewData
import com.calrovo.galvovan.auctions.interactor.model.AuctionRewardData
import com.calrovo.galvovan.auctions.interactor.model.AuctionRewardTemplateData
import com.calrovo.galvovan.auctions.interactor.model.AuctionStatus
import com.calrovo.galvovan.auctions.interactor.model.FulfillmentAttributeData
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus
import com.calrovo.galvovan.rewards.network.model.AuctionActivityResponse
import com.calrovo.galvovan.rewards.network.model.AuctionAttestResponse
import com.calrovo.galvovan.rewards.network.model.AuctionDetailsResponse
import com.calrovo.galvovan.rewards.network.model.AuctionDisclaimerResponse
import com.calrovo.galvovan.rewards.network.model.AuctionHeroDataResponse
import com.calrovo.galvovan.rewards.network.model.AuctionImagesResponse
import com.calrovo.galvovan.rewards.network.model.AuctionOverviewResponse
import com.calrovo.galvovan.rewards.network.model.AuctionRewardDataResponse
import com.calrovo.galvovan.rewards.network.model.AuctionRewardTemplateResponse
import com.calrovo.galvovan.rewards.network.model.FulfillmentAttribute

import java.time.LocalDateTime

/**
 * Maps a live auction listing. Fields that only bid history can supply get fixed values: status
 * ACTIVE, hasUserBid false, hasClaimed false, and null timeStamp and isUserClaim. The expiry flags
 * compare details.end with the device's current local time, read again for each flag. userWon
 * needs both an ended auction and the user winning.
 */
fun AuctionOverviewResponse.toInteractorModel(): AuctionOverviewData =
    AuctionOverviewData(
        details = details.toInteractorModel(),
        currentBid = currentBid,
        nextBid = nextBid,
        isUserWinning = isUserWinning,
        numberAvailable = numberAvailable,
        totalBids = totalBids,
        winners = winners,
        isUserAllowedPurchase = isUserAllowedPurchase,
        ownHighBid = ownHighBid,
        isAuctionCompleted = details.end.isBefore(LocalDateTime.now()),
        // The user won when the bid season has completed AND the user is winning
        userWon = isUserWinning && details.end.isBefore(LocalDateTime.now()),
        rewardStatus = RewardStatus.ACTIVE,
        timestamp = null,
        reward = false,
        activityColl = null,
        claimed = false,
        expired = details.end.isBefore(LocalDateTime.now())
    )

/**
 * Maps one entry of the user's bid history, so reward (a bid history entry) is always true. nextBid is currentBid
 * plus bidIncrement, for example 40 + 5 = 45, and stays null when there is no current bid. A
 * missing winner flag, bid count or winners list becomes false, 0 or empty. Buy-now eligibility
 * only checks that a purchase value is present. rewardStatus is parsed separately for status,
 * userWon (WON) and claimed (CLAIMED).
 */
fun AuctionActivityResponse.toInteractorModel(): AuctionOverviewData =
    AuctionOverviewData(
        details = reward.auctionDetails.details.toInteractorModel(),
        currentBid = reward.auctionDetails.details.currentBid,
        nextBid = reward.auctionDetails.details.currentBid?.plus(reward.auctionDetails.details.bidIncrement),
        isUserWinning = reward.auctionDetails.isUserWinner ?: false,
        numberAvailable = reward.auctionDetails.details.quantity,
        totalBids = reward.auctionDetails.details.currentNumberOfBids ?: 0,
        winners = reward.auctionDetails.winners ?: listOf(),
        isUserAllowedPurchase = reward.auctionDetails.details.purchaseValue != null,
        ownHighBid = reward.auctionDetails.userBid,
        isAuctionCompleted = reward.auctionDetails.details.end.isBefore(LocalDateTime.now()),
        userWon = RewardStatus.parse(rewardStatus) == RewardStatus.WON,
        rewardStatus = RewardStatus.parse(rewardStatus),
        timestamp = timestamp,
        // an entry of the user's bid history
        reward = true,
        activityColl = activityColl,
        claimed = RewardStatus.parse(rewardStatus) == RewardStatus.CLAIMED,
        expired = reward.auctionDetails.details.end.isBefore(LocalDateTime.now())
    )

/**
 * Copies the listing fields and converts status by passing status.name to
 * AuctionStatus.getAuctionStatus, so the two status types meet only through that name string.
 * currentBid and currentNumberOfBids pass through unchanged here. The bid-history mapper reads
 * them from the response itself to build its own nextBid and totalBids defaults.
 */
fun AuctionDetailsResponse.toInteractorModel(): AuctionDetailsData =
    AuctionDetailsData(
        id = id,
        rewardData = rewardData.toInteractorModel(),
        status = AuctionStatus.getAuctionStatus(status.name),
        start = start,
        end = end,
        startingBid = startingBid,
        bidIncrement = bidIncrement,
        purchaseValue = purchaseValue,
        quantity = quantity,
        remainingQuantity = remainingQuantity,
        currentBid = currentBid,
        currentNumberOfBids = currentNumberOfBids,
        isSpecialReward = isSpecialReward
    )

/**
 * Wraps the template mapping. taxResponsibility and timeZoneOffset are copied as they are, and no
 * offset is applied to any start or end time here.
 */
fun AuctionRewardDataResponse.toInteractorModel(): AuctionRewardData =
    AuctionRewardData(
        template = template.toInteractorModel(),
        taxResponsibility = taxResponsibility,
        timeZoneOffset = timeZoneOffset
    )

/**
 * Maps a reward template. hero and disclaimerData are always converted, while images and
 * personalization go through safe calls, so a missing value stays null instead of becoming an
 * empty object or list. fulfillmentPersonalization is copied as is, separately from the converted
 * personalization list.
 */
fun AuctionRewardTemplateResponse.toInteractorModel(): AuctionRewardTemplateData =
    AuctionRewardTemplateData(
        id = id,
        name = name,
        inUse = inUse,
        status = status,
        displayName = displayName,
        folderId = folderId,
        description = description,
        fulfillmentType = fulfillmentType,
        msrp = msrp,
        hero = hero.toInteractorModel(),
        dashMsg = dashMsg,
        dashImg = dashImg,
        detailImg = detailImg,
        textBrightness = textBrightness,
        disclaimerData = disclaimerData.toInteractorModel(),
        fulfillmentPersonalization = fulfillmentPersonalization,
        locale = locale,
        images = images?.toInteractorModel(),
        personalization = personalization?.asDataList()
    )

/**
 * Copies the hero display fields one to one, including both hide flags, which are not interpreted
 * here.
 */
fun AuctionHeroDataResponse.toInteractorModel(): AuctionHeroData =
    AuctionHeroData(
        heroImg = heroImg,
        heroBtnName = heroBtnName,
        heroName = heroName,
        heroMsg = heroMsg,
        hideFromHero = hideFromHero,
        hideFromAvailableRewards = hideFromAvailableRewards
    )

/**
 * attestRequired is copied independently of attest, so a null attest stays null whatever that flag
 * says.
 */
fun AuctionDisclaimerResponse.toInteractorModel(): AuctionDisclaimerData =
    AuctionDisclaimerData(
        disclaimer = disclaimer,
        disclaimerUrl = disclaimerUrl,
        textBrightness = textBrightness,
        attestRequired = attestRequired,
        attest = attest?.toInteractorModel()
    )

/**
 * A one-to-one copy of the attestation texts and flags; confirmText is kept whether or not
 * confirmRequired is set.
 */
fun AuctionAttestResponse.toInteractorModel(): AuctionAttestData =
    AuctionAttestData(
        attestType = attestType,
        buttonLabel = buttonLabel,
        agreement = agreement,
        externalURL = externalURL,
        submissionLabel = submissionLabel,
        disclaimer = disclaimer,
        confirmRequired = confirmRequired,
        confirmText = confirmText
    )

/**
 * Copies every image variant, p1080, p540 and p60 included, without choosing among them.
 */
fun AuctionImagesResponse.toInteractorModel(): AuctionImagesData =
    AuctionImagesData(
        dashImg = dashImg,
        detailImg = detailImg,
        heroImg = heroImg,
        p1080 = p1080,
        p540 = p540,
        p60 = p60
    )

/**
 * Maps one personalization attribute field by field; asDataList applies it to each element.
 */
fun FulfillmentAttribute.toInteractorModel(): FulfillmentAttributeData =
    FulfillmentAttributeData(
        name = name,
        acceptedValues = acceptedValues,
        allowSecondary = allowSecondary
    )

/**
 * Builds a new list in the same order as the input, so an empty input gives an empty list and
 * duplicates are kept.
 */
fun List<FulfillmentAttribute>.asDataList(): List<FulfillmentAttributeData> =
    this.map {
        // Each element is converted on its own, with no filtering.
        it.toInteractorModel()
    }
