/*
 * Converts network response models for donations into interactor models by copying their values
 * field for field. The mapping nests: a DonationsResponse maps its charity overviews, each
 * overview maps its template and goals, each template maps its images, and each image maps its
 * folder enum. CharityDetailsResponse reuses the overview mapping and adds donor conversion. Every
 * list is mapped element by element, so order and size are kept and an empty list gives an empty
 * list.
 */
package com.calrovo.galvovan.donations.interactor.ext

import com.calrovo.galvovan.donations.interactor.model.CharityDetailsData
import com.calrovo.galvovan.donations.interactor.model.CharityGoal
import com.calrovo.galvovan.donations.interactor.model.CharityOverview
import com.calrovo.galvovan.donations.interactor.model.CharityTemplate
import com.calrovo.galvovan.donations.interactor.model.DonationsData
import com.calrovo.galvovan.donations.interactor.model.DonationsImage
import com.calrovo.galvovan.donations.interactor.model.Donor
import com.calrovo.galvovan.donations.interactor.model.ImageFolder
import com.calrovo.galvovan.rewards.network.model.CharityDetailsResponse
import com.calrovo.galvovan.rewards.network.model.CharityGoalResponse
import com.calrovo.galvovan.rewards.network.model.CharityOverviewResponse
import com.calrovo.galvovan.rewards.network.model.CharityTemplateResponse
import com.calrovo.galvovan.rewards.network.model.DonationsImageResponse
import com.calrovo.galvovan.rewards.network.model.DonationsResponse
import com.calrovo.galvovan.rewards.network.model.DonorResponse
import com.calrovo.galvovan.network.model.ImageFolderResponse

/**
 * Entry point for the whole donations payload; id and end are copied as they are, and the overview
 * list goes through the helper below.
 */
fun DonationsResponse.toInteractorModel(): DonationsData {
    return DonationsData(
        id = id,
        end = end,
        charityOverviews = charityOverviews.asDataList()
    )
}

/**
 * Both asDataList overloads extend a List, which erases to the same JVM signature, so each needs
 * its own JvmName to avoid a clash.
 */
@JvmName("charityOverviewResponseListAsDataList")
fun List<CharityOverviewResponse>.asDataList(): List<CharityOverview> {
    return map { it.toInteractorModel() }
}

/**
 * isSpecialReward is always passed explicitly, so CharityOverview's default of false never applies
 * in this mapping.
 */
fun CharityOverviewResponse.toInteractorModel(): CharityOverview {
    return CharityOverview(
        charityTemplate = charityTemplate.toInteractorModel(),
        goals = goals.toInteractorModel(),
        currentCoinDonationTotal = currentCoinDonationTotal,
        isSpecialReward = isSpecialReward,
        end = end,
    )
}

fun CharityTemplateResponse.toInteractorModel(): CharityTemplate {
    return CharityTemplate(
        id = id,
        images = images.asDataList(),
        charityName = charityName,
        charityDescription = charityDescription
    )
}

/**
 * Own JVM name for the same erasure reason as the overview list helper.
 */
@JvmName("donationsImageResponseListAsDataList")
fun List<DonationsImageResponse>.asDataList(): List<DonationsImage> {
    return map { it.toInteractorModel() }
}

fun DonationsImageResponse.toInteractorModel(): DonationsImage {
    return DonationsImage(
        folder = folder.toInteractorModel(),
        url = url
    )
}

fun ImageFolderResponse.toInteractorModel(): ImageFolder {
    // The when has no else branch and must be exhaustive, so a new ImageFolderResponse constant
    // breaks compilation until it is mapped here.
    return when (this) {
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
}

/**
 * Named toInteractorModel rather than asDataList, which is why the overview mapping calls
 * goals.toInteractorModel().
 */
fun List<CharityGoalResponse>.toInteractorModel(): List<CharityGoal> {
    return map { it.toInteractorModel() }
}

fun CharityGoalResponse.toInteractorModel(): CharityGoal {
    return CharityGoal(
        coinValue = coinValue,
        moneyValue = moneyValue
    )
}

/**
 * topDonors is mapped inline rather than through a list helper, and a null recentDonor stays null.
 */
fun CharityDetailsResponse.toInteractorModel(): CharityDetailsData {
    return CharityDetailsData(
        overview = overview.toInteractorModel(),
        topDonors = topDonors.map { it.toInteractorModel() },
        recentDonor = recentDonor?.toInteractorModel(),
        totalUserContribution = totalUserContribution,
    )
}

fun DonorResponse.toInteractorModel(): Donor {
    return Donor(
        userId = userId,
        displayName = displayName,
        donation = donation
    )
}
