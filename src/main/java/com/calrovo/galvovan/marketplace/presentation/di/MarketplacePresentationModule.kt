/*
 * Registers the marketplace view models with Koin and exports them together with the interactor
 * module. Each view model takes its per-screen values as positional parameters and resolves its
 * other dependencies by type.
 */
package com.calrovo.galvovan.marketplace.presentation.di

import com.calrovo.galvovan.marketplace.interactor.di.marketplaceInteractorModule
import com.calrovo.galvovan.marketplace.presentation.MarketplaceFilters
import com.calrovo.galvovan.marketplace.presentation.detail.MarketplaceDetailViewModel
import com.calrovo.galvovan.marketplace.presentation.filter.MarketplaceFilterViewModel
import com.calrovo.galvovan.marketplace.presentation.seeall.MarketplaceSeeAllViewModel
import com.calrovo.galvovan.marketplace.presentation.success.MarketplaceSuccessViewModel
import com.calrovo.galvovan.rewards.common.ui.model.MarketplaceSeeAllContentType
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val marketplacePresentationModule = module {
    // Each SESSION_SCOPE scope instance creates one MarketplaceFilters, so all lookups from that
    // scope get the same object.
    scope(named("SESSION_SCOPE")) {
        scoped {
            MarketplaceFilters()
        }
    }
    // The content type is the only value the caller supplies. The other four constructor arguments
    // are resolved from the container.
    viewModel { (type: MarketplaceSeeAllContentType) ->
        MarketplaceSeeAllViewModel(
            get(),
            get(),
            get(),
            get(),
            type
        )
    }

    // Callers must pass itemId first and isOverlayDisplayNode second, because parameters are
    // matched by position.
    viewModel { (itemId: String, isOverlayDisplayNode : Boolean) ->
        MarketplaceDetailViewModel(
            get(),
            get(),
            get(),
            itemId,
            isOverlayDisplayNode,
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // Parameters are matched by position, so callers pass itemId, transactionItemId, productName
    // in that order. A missing transaction id matches no redeemed item.
    viewModel { (itemId: String, transactionItemId: String?, productName: String) ->
        MarketplaceSuccessViewModel(
            get(),
            get(),
            itemId,
            productName,
            transactionItemId.orEmpty(),
            get(),
            get()
        )
    }
    // This takes the same content-type parameter as the see-all view model.
    viewModel { (type: MarketplaceSeeAllContentType) ->
        MarketplaceFilterViewModel(get(), type, get())
    }
}

/**
 * Adding two Koin modules produces a list, so loading this value registers both modules.
 */
val marketplaceModule = marketplaceInteractorModule + marketplacePresentationModule
