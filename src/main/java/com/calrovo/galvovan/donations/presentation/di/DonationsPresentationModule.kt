/*
 * Registers Koin factories that build the donations screens' view models and joins them with the
 * interactor module into the exported donationsModule. Each factory pulls interactors, Resources
 * and other dependencies from the graph with get(), and some also take call-site values that Koin
 * hands in as parameters and that are destructured by position. Because every entry is a factory,
 * each request builds a fresh view model rather than sharing one.
 */
package com.calrovo.galvovan.donations.presentation.di

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.interaction.InteractionTracker
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.ProductAuthorizationConfig
import com.calrovo.galvovan.common.ui.accessibility.AccessibilityManager
import com.calrovo.galvovan.donations.interactor.DonationsInteractor
import com.calrovo.galvovan.donations.interactor.di.donationsInteractorModule
import com.calrovo.galvovan.donations.presentation.detail.CharityDetailsViewModel
import com.calrovo.galvovan.donations.presentation.landing.DonationsLandingViewModel
import com.calrovo.galvovan.donations.presentation.seeall.DonationsSeeAllViewModel
import com.calrovo.galvovan.donations.presentation.success.DonationsSuccessViewModel
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsInteractor
import com.calrovo.galvovan.rewards.common.ui.model.DonationsType
import com.calrovo.galvovan.rewards.shared.interactor.SharedRewardsInteractor
import com.calrovo.galvovan.user.interactor.avatar.AvatarInteractor
import org.koin.dsl.module

/**
 * Kept private, so it reaches the application graph only through donationsModule at the bottom of
 * this file.
 */
private val donationsPresentationModule = module {

    // Takes no parameters, so it can be requested without parametersOf; all four dependencies are
    // resolved from the graph.
    factory {
        DonationsLandingViewModel(
            interactor = get<DonationsInteractor>(),
            rallyRewardsInteractor = get<RallyRewardsInteractor>(),
            resources = get<Resources>(),
            interactionTracker = get<InteractionTracker>()
        )
    }

    // Parameters are matched by position: the caller passes a DonationsType first and then a
    // String, which becomes the view model's title. A value of the wrong type at either position
    // fails when the view model is requested, not at compile time.
    factory { (donationsType: DonationsType, preCause: String) ->
        DonationsSeeAllViewModel(
            type = donationsType,
            title = preCause,
            interactor = get<DonationsInteractor>(),
            resources = get<Resources>()
        )
    }

    // Both parameters are Strings, so passing them in swapped order is not caught at compile time
    // and silently mixes donationPeriodId and charityId.
    factory { (donationPeriodId: String, charityId: String) ->
        CharityDetailsViewModel(
            interactor = get<DonationsInteractor>(),
            sharedRewardsInteractor = get<SharedRewardsInteractor>(),
            avatarInteractor = get<AvatarInteractor>(),
            donationPeriodId = donationPeriodId,
            charityId = charityId,
            numberFormatter = get<NumberFormatter>(),
            resources = get<Resources>(),
            accessibilityManager = get<AccessibilityManager>(),
            productAuthorizationConfig = get<ProductAuthorizationConfig>(),
            appInfo = get<AppInfo>()
        )
    }

    // The order is String, Int, String. Swapping the two Strings compiles but exchanges the
    // charity name and the image URL.
    factory { (charityName: String, coins: Int, charityImageUrl: String) ->
        DonationsSuccessViewModel(
            charityName = charityName,
            coins = coins,
            charityImageUrl = charityImageUrl,
            resources = get<Resources>()
        )
    }

}

/**
 * List of all Modules to be declared in the [org.koin.core.Koin] application graph
 */
val donationsModule = donationsInteractorModule + donationsPresentationModule
