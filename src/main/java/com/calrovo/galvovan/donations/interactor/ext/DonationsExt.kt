/*
 * Converts donations network response models into interactor models through chained extension
 * functions. The DonationsResponse conversion walks each charity overview, then that overview's
 * template, images, image folders and goals. The charity-details conversion reuses the overview
 * conversion and also maps donors. Each function copies scalar fields unchanged and builds new
 * lists with map, so element order is kept.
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
import kotlin.jvm.JvmName

/**
 * end is read from the receiver through the implicit this, just like id; an empty overview list
 * yields an empty list.
 */
fun DonationsResponse.toInteractorModel(): DonationsData =
    DonationsData(
        id = this.id,
        end = end,
        charityOverviews = this.charityOverviews.asDataList()
    )

/**
 * Both asDataList extensions take a List receiver and erase to the same JVM signature, so each
 * needs its own JvmName to compile.
 */
@JvmName("charityOverviewResponseListAsDataList")
fun List<CharityOverviewResponse>.asDataList(): List<CharityOverview> =
    this.map { it.toInteractorModel() }

/**
 * The nested template and goals go through their own extensions, while the coin total,
 * special-reward flag and end are copied as they are.
 */
fun CharityOverviewResponse.toInteractorModel() =
    CharityOverview(
        charityTemplate = this.charityTemplate.toInteractorModel(),
        goals = this.goals.toInteractorModel(),
        currentCoinDonationTotal = this.currentCoinDonationTotal,
        isSpecialReward = this.isSpecialReward,
        end = this.end
    )

fun CharityTemplateResponse.toInteractorModel() =
    CharityTemplate(
        id = this.id,
        images = this.images.asDataList(),
        charityName = this.charityName,
        charityDescription = this.charityDescription
    )

/**
 * Shares its Kotlin name with the overview-list asDataList, and Kotlin picks between the two by
 * the list's element type.
 */
@JvmName("donationsImageResponseListAsDataList")
fun List<DonationsImageResponse>.asDataList(): List<DonationsImage> =
    this.map { it.toInteractorModel() }

fun DonationsImageResponse.toInteractorModel() =
    DonationsImage(
        folder = this.folder.toInteractorModel(),
        url = this.url
    )

/**
 * There is no else branch, so adding a value to ImageFolderResponse stops this from compiling
 * until that value gets a mapping here.
 */
fun ImageFolderResponse.toInteractorModel(): ImageFolder =
    when (this) {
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
 * Keeps goal order, and an empty goal list maps to an empty list.
 */
fun List<CharityGoalResponse>.toInteractorModel(): List<CharityGoal> =
    this.map { it.toInteractorModel() }

fun CharityGoalResponse.toInteractorModel(): CharityGoal =
    CharityGoal(
        coinValue = coinValue,
        moneyValue = moneyValue
    )

/**
 * A null recentDonor stays null through the safe call, and topDonors is mapped inline in its
 * original order.
 */
fun CharityDetailsResponse.toInteractorModel(): CharityDetailsData =
    CharityDetailsData(
        overview = overview.toInteractorModel(),
        topDonors = topDonors.map { it.toInteractorModel() },
        recentDonor = recentDonor?.toInteractorModel(),
        totalUserContribution = totalUserContribution
    )

/**
 * Copies the three donor fields unchanged.
 */
fun DonorResponse.toInteractorModel(): Donor =
    Donor(
        userId = userId,
        displayName = displayName,
        donation = donation
    )
