/*
 * Registers the rewards presentation objects with Koin. The two factories build a fresh view model
 * on every lookup, mixing caller-supplied parameters with dependencies resolved from the
 * container. The two shopping carts and the banner cache live in a named scope, so screens
 * resolving them from the same scope instance share one copy until that scope is closed.
 */
package com.calrovo.galvovan.rewards.shared.presentation.di

import android.content.res.Resources
import com.calrovo.galvovan.auctions.interactor.AuctionsInteractor
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.accessibility.AccessibilityManager
import com.calrovo.galvovan.rallyrewards.interactor.GiftCardsInteractor
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsInteractor
import com.calrovo.galvovan.rewards.shared.presentation.cache.ChoiceRewardShoppingCart
import com.calrovo.galvovan.rewards.shared.presentation.cache.GiftCardShoppingCart
import com.calrovo.galvovan.rewards.shared.presentation.cache.RewardsNotificationBannerCache
import com.calrovo.galvovan.rewards.shared.presentation.detailinfo.RallyRewardsDetailInfoViewModel
import com.calrovo.galvovan.rewards.shared.presentation.models.RallyRewardsDetailInfoType
import com.calrovo.galvovan.rewards.shared.presentation.shippingdetails.ShippingDetailsContentType
import com.calrovo.galvovan.rewards.shared.presentation.shippingdetails.ShippingDetailsViewModel
import org.koin.dsl.module
import org.koin.core.qualifier.named

/**
 * Each get() is resolved when an instance is created, not when the module loads, so a missing
 * definition only fails at that moment.
 */
val rewardsSharedPresentationModule = module {

    // Parameters are positional: callers must pass isUserAddressPresent first, then type, and each
    // lookup builds a new view model.
    factory { (isUserAddressPresent: Boolean, type: ShippingDetailsContentType) ->
        ShippingDetailsViewModel(
            accessibilityManager = get<AccessibilityManager>(),
            interactor = get<GiftCardsInteractor>(),
            rallyRewardsInteractor = get<RallyRewardsInteractor>(),
            auctionsInteractor = get<AuctionsInteractor>(),
            resources = get<Resources>(),
            isUserAddressPresent = isUserAddressPresent,
            type = type,
            appInfo = get<AppInfo>(),
            numberFormatter = get<NumberFormatter>()
        )
    }

    // Resources is found from the constructor's parameter type.
    factory { (infoType: RallyRewardsDetailInfoType) ->
        RallyRewardsDetailInfoViewModel(
            resources = get(),
            type = infoType,
        )
    }

    // These definitions resolve only from a scope created with this qualifier; resolving them from
    // the root throws.
    scope(named("SESSION_SCOPE")) {
        // One cart per open session scope.
        scoped { GiftCardShoppingCart() }
        scoped { ChoiceRewardShoppingCart() }
        scoped { RewardsNotificationBannerCache() }
    }
}
