/*
 * Koin factory that ignores its inputs and returns a new GiftCardShoppingCart; as a scoped
 * definition it yields one cart per scope.
 */
package com.calrovo.galvovan.rallyrewards.presentation.di

import com.calrovo.galvovan.rewards.shared.presentation.cache.GiftCardShoppingCart
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GiftCardShoppingCartFactory : Function2<Scope, ParametersHolder, GiftCardShoppingCart> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GiftCardShoppingCart()
}
