/*
 * Registers Koin factories for the auction screens' view models and exports them together with the
 * interactor module. Screens that need runtime values take them as destructured Koin parameters,
 * and every other constructor argument is resolved with get().
 */
package com.calrovo.galvovan.auctions.presentation.di

import com.calrovo.galvovan.auctions.interactor.di.auctionsInteractorModule
import com.calrovo.galvovan.auctions.presentation.detail.AuctionsDetailViewModel
import com.calrovo.galvovan.auctions.presentation.landing.AuctionsLandingViewModel
import com.calrovo.galvovan.auctions.presentation.seeall.AuctionsSeeAllViewModel
import com.calrovo.galvovan.auctions.presentation.success.AuctionsBidSuccessViewModel
import com.calrovo.galvovan.auctions.presentation.success.AuctionsClaimSuccessViewModel
import com.calrovo.galvovan.rewards.common.ui.model.AuctionsType
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Kept private, so it is loaded only as part of auctionsModule.
 */
private val auctionsPresentationModule = module {
    viewModel {
        // The first two arguments are passed by position, so they must stay in the constructor's
        // parameter order.
        AuctionsLandingViewModel(
            get(),
            get(),
            resources = get(),
            interactionTracker = get()
        )
    }
    // The caller's productId becomes the view model's auctionsItemId.
    viewModel { (productId: String) ->
        AuctionsDetailViewModel(
            auctionsItemId = productId,
            interactor = get(),
            sharedRewardsInteractor = get(),
            resources = get(),
            productAuthorizationConfig = get(),
            numberFormatter = get(),
            appInfo = get(),
            accessibilityManager = get(),
        )
    }
    // Parameters are destructured by position, so callers must pass name, bid amount and balance
    // in that order; both strings may be null.
    viewModel { (productName: String?, bidAmount: Int, updatedBalanceFormatted: String?) ->
        AuctionsBidSuccessViewModel(
            productName,
            bidAmount,
            updatedBalanceFormatted,
            get(),
        )
    }
    viewModel {
        AuctionsClaimSuccessViewModel(
            resources = get(),
        )
    }
    // Callers pass the AuctionsType first, then the title.
    viewModel { (type: AuctionsType, title: String) ->
        AuctionsSeeAllViewModel(
            type = type,
            title = title,
            interactor = get(),
            resources = get(),
        )
    }
}

/**
 * Adding two Koin modules gives a list holding both, so loading auctionsModule brings in both sets
 * of bindings.
 */
val auctionsModule = auctionsInteractorModule + auctionsPresentationModule
