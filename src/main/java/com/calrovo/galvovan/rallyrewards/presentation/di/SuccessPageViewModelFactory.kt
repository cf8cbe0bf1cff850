/*
 * Koin factory that ignores its scope and parameters and creates a SuccessPageViewModel with no
 * dependencies on each call.
 */
package com.calrovo.galvovan.rallyrewards.presentation.di

import com.calrovo.galvovan.rallyrewards.presentation.giftcards.order.SuccessPageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SuccessPageViewModelFactory : Function2<Scope, ParametersHolder, SuccessPageViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = SuccessPageViewModel()
}
