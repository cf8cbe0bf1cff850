/*
 * Builds a SeeAllGiftCardsViewModel as a Koin factory from one caller parameter, the content type,
 * plus dependencies from the Scope.
 */
package com.calrovo.galvovan.rallyrewards.presentation.di

import com.calrovo.galvovan.rallyrewards.interactor.GiftCardsInteractor
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.SeeAllContentType
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.seeall.SeeAllGiftCardsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SeeAllGiftCardsViewModelFactory : (Scope, ParametersHolder) -> SeeAllGiftCardsViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): SeeAllGiftCardsViewModel {
        // The content type must be the first parameter, read by position as SeeAllContentType.
        val (seeAllContentType: SeeAllContentType) = params

        // The GiftCardsInteractor is resolved first and handed in through let; the other
        // dependencies resolve as the constructor arguments are evaluated.
        return scope.get<GiftCardsInteractor>().let {
            SeeAllGiftCardsViewModel(
                interactor = it,
                resources = scope.get(),
                appInfo = scope.get(),
                type = seeAllContentType,
            )
        }
    }
}
