/*
 * Registers Koin factories for the card screens' view models and exposes them as a module list.
 * Runtime values come from parameters the caller passes, matched by position; all other
 * constructor arguments come from get().
 */
package com.calrovo.galvovan.ucardenhance.presentation.di

import com.calrovo.galvovan.ucard.interactor.model.CardType
import com.calrovo.galvovan.ucardenhance.presentation.balancedetails.BalanceDetailsViewModel
import com.calrovo.galvovan.ucardenhance.presentation.balancedetails.CreditType
import com.calrovo.galvovan.ucardenhance.presentation.hub.MyCardsHubViewModel
import com.calrovo.galvovan.ucardenhance.presentation.offer.UCardOfferViewModel
import com.calrovo.galvovan.ucardenhance.presentation.transactions.TransactionsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

private val uCardEnhancePresentationModule = module {
    // Callers must supply exactly one Boolean.
    viewModel { (isEnhanceEnabled: Boolean) ->
        MyCardsHubViewModel(
            get(),
            get(),
            get(),
            get(),
            isEnhanceEnabled,
        )
    }

    // The card type must be passed before the Boolean, or destructuring fails.
    viewModel { (type: CardType, isEnhancementEnabled: Boolean) ->
        TransactionsViewModel(
            type,
            isEnhancementEnabled,
            get(),
            get(),
        )
    }

    // Takes no caller parameters.
    viewModel {
        UCardOfferViewModel(get(), get(), get(), get())
    }

    viewModel { (creditType: CreditType) ->
        BalanceDetailsViewModel(
            creditType,
            get(),
            get(),
            get(),
            get(),
        )
    }
}

/**
 * Callers load this list into Koin.
 */
val uCardEnhanceModule = listOf(uCardEnhancePresentationModule)
