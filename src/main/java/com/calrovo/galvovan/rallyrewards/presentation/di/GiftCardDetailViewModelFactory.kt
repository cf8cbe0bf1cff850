/*
 * Koin factory that builds a GiftCardDetailViewModel from two caller-supplied strings plus seven
 * dependencies resolved from the scope. The strings come by position from the parameters passed at
 * injection time. The services come from the scope's registered definitions.
 */
package com.calrovo.galvovan.rallyrewards.presentation.di

import android.content.res.Resources
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.accessibility.AccessibilityManager
import com.calrovo.galvovan.network.infrastructure.providers.EligibilityIdProvider
import com.calrovo.galvovan.rallyrewards.interactor.GiftCardsInteractor
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.detail.GiftCardDetailViewModel
import com.calrovo.galvovan.rewards.shared.interactor.SharedRewardsInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GiftCardDetailViewModelFactory : Function2<Scope, ParametersHolder, GiftCardDetailViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GiftCardDetailViewModel {
        // Position matters: the caller must pass the gift card id first and the source second,
        // both as String, or these lookups will not yield the expected values.
        val id = parametersHolder.elementAt<String>(0, String::class)
        val source = parametersHolder.elementAt<String>(1, String::class)
        // Each scope.get() resolves by the declared type of its variable, so each of these types
        // must be registered and reachable from this scope when the view model is created.
        val interactor: GiftCardsInteractor = scope.get()
        val sharedRewardsInteractor: SharedRewardsInteractor = scope.get()
        val resources: Resources = scope.get()
        val accessibilityManager: AccessibilityManager = scope.get()
        val appInfo: AppInfo = scope.get()
        val eligibilityIdProvider: EligibilityIdProvider = scope.get()
        val numberFormatter: NumberFormatter = scope.get()

        // The arguments follow the constructor's parameter order, not the order in which they were
        // resolved above.
        return GiftCardDetailViewModel(
            id,
            source,
            interactor,
            sharedRewardsInteractor,
            resources,
            accessibilityManager,
            appInfo,
            eligibilityIdProvider,
            numberFormatter,
        )
    }
}
