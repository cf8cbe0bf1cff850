/*
 * Koin factory that creates an OrderSummaryViewModel with five dependencies taken from the scope
 * and ignores the caller's parameters.
 */
package com.calrovo.galvovan.rallyrewards.presentation.di

import com.calrovo.galvovan.rallyrewards.presentation.giftcards.order.OrderSummaryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OrderSummaryViewModelFactory : Function2<Scope, ParametersHolder, OrderSummaryViewModel> {
    /**
     * Each untyped scope.get() infers its type from the matching constructor parameter, so
     * reordering constructor parameters changes what each call resolves.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OrderSummaryViewModel =
        OrderSummaryViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
