/*
 * Converts the donation network responses into interactor models by walking the response tree from
 * the top down. A donations response maps its charity overviews, and each overview maps its
 * template and goals. Each template maps its images, and each image maps its folder constant.
 * Charity details reuse the overview mapping and add donor conversions. Every function copies
 * fields without filtering, so list sizes and element order stay as received.
 */
package com.calrovo.galvovan.rallyrewards.interactor.ext

import com.calrovo.galvovan.network.model.CharityDetailsResponse
import com.calrovo.galvovan.network.model.CharityGoalResponse
import com.calrovo.galvovan.network.model.CharityOverviewResponse
import com.calrovo.galvovan.network.model.CharityTemplateResponse
import com.calrovo.galvovan.network.model.DonationsImageResponse
import com.calrovo.galvovan.network.model.DonationsResponse
import com.calrovo.galvovan.network.model.DonorResponse
import com.calrovo.galvovan.network.model.ImageFolderResponse
import com.calrovo.galvovan.rallyrewards.interactor.model.CharityDetailsData
import com.calrovo.galvovan.rallyrewards.interactor.model.CharityGoal
import com.calrovo.galvovan.rallyrewards.interactor.model.CharityOverview
import com.calrovo.galvovan.rallyrewards.interactor.model.CharityTemplate
import com.calrovo.galvovan.rallyrewards.interactor.model.DonationsData
import com.calrovo.galvovan.rallyrewards.interactor.model.DonationsImage
import com.calrovo.galvovan.rallyrewards.interactor.model.Donor
import com.calrovo.galvovan.rallyrewards.interactor.model.ImageFolder

fun DonationsResponse.toInteractorModel() = DonationsData(
    id = this.id,
    end = this.end,
    overviews = this.charityOverviews.charityOverviewResponseListAsDataList()
)

/**
 * Produces one overview per response in the same order; an empty list gives an empty list.
 */
fun List<CharityOverviewResponse>.charityOverviewResponseListAsDataList(): List<CharityOverview> {
    return this.map { it.toInteractorModel() }
}

fun CharityOverviewResponse.toInteractorModel() = CharityOverview(
    charityTemplate = this.charityTemplate.toInteractorModel(),
    charityGoals = this.goals.toInteractorModel(),
    currentCoinDonationTotal = this.currentCoinDonationTotal,
    isSpecialReward = this.isSpecialReward
)

/**
 * The list overload resolves to the single-goal converter below for each element.
 */
fun List<CharityGoalResponse>.toInteractorModel() = this.map { it.toInteractorModel() }
/**
 * Passes the coin value and then the money value by position rather than by name, so the order of
 * CharityGoal's parameters decides which field receives which value.
 */
fun CharityGoalResponse.toInteractorModel() = CharityGoal(
    this.coinValue, this.moneyValue
)

fun CharityTemplateResponse.toInteractorModel() = CharityTemplate(
    id = this.id,
    images = this.images.donationsImageResponseListAsDataList(),
    charityName = this.charityName,
    charityDescription = this.charityDescription
)

fun List<DonationsImageResponse>.donationsImageResponseListAsDataList(): List<DonationsImage> {
    return this.map { it.toInteractorModel() }
}

fun DonationsImageResponse.toInteractorModel() = DonationsImage(
    folder = this.folder.toInteractorModel(),
    url = this.url
)

/**
 * Because this when is used as a value it must cover every response constant, so a new constant
 * needs a matching branch here before the code compiles.
 */
fun ImageFolderResponse.toInteractorModel() = when (this) {
    ImageFolderResponse.REWARDS_HERO -> ImageFolder.REWARDS_HERO
    ImageFolderResponse.REWARDS_HERO_2X -> ImageFolder.REWARDS_HERO_2X
    ImageFolderResponse.DONATIONS_HERO -> ImageFolder.DONATIONS_HERO
    ImageFolderResponse.DONATIONS_HERO_2X -> ImageFolder.DONATIONS_HERO_2X
    ImageFolderResponse.POD -> ImageFolder.POD
    ImageFolderResponse.POD2X -> ImageFolder.POD2X
    ImageFolderResponse.MOBILE -> ImageFolder.MOBILE
    ImageFolderResponse.P1080 -> ImageFolder.P1080
    ImageFolderResponse.P540 -> ImageFolder.P540
    ImageFolderResponse.P60 -> ImageFolder.P60
}

/**
 * A null recent donor stays null, while top donors are each converted in their original order.
 */
fun CharityDetailsResponse.toInteractorModel() = CharityDetailsData(
    overview = this.overview.toInteractorModel(),
    topDonors = this.topDonors.map { it.toInteractorModel() },
    recentDonor = this.recentDonor?.toInteractorModel(),
    totalUserContribution = this.totalUserContribution
)

fun DonorResponse.toInteractorModel() = Donor(
    userId = this.userId,
    displayName = this.displayName,
    donation = this.donation
)
