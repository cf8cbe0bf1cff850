/*
 * Koin factory that ignores its inputs and returns a new GiftCardFilters; as a scoped definition
 * it yields one instance per scope.
 */
package com.calrovo.galvovan.rallyrewards.presentation.di

import com.calrovo.galvovan.rallyrewards.presentation.giftcards.GiftCardFilters
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GiftCardFiltersFactory : Function2<Scope, ParametersHolder, GiftCardFilters> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GiftCardFilters()
}
