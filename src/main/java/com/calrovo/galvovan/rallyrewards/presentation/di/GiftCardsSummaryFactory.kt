/*
 * Koin factory that ignores its inputs and returns a new GiftCardsSummary; as a scoped definition
 * it yields one instance per scope.
 */
package com.calrovo.galvovan.rallyrewards.presentation.di

import com.calrovo.galvovan.rallyrewards.presentation.giftcards.GiftCardsSummary
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GiftCardsSummaryFactory : Function2<Scope, ParametersHolder, GiftCardsSummary> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GiftCardsSummary()
}
