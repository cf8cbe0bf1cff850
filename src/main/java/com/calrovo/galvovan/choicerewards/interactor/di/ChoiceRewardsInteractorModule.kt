/*
 * Tells Koin how to build the choice-rewards interactor, pulling its service and app info from the
 * container.
 */
package com.calrovo.galvovan.choicerewards.interactor.di

import com.calrovo.galvovan.choicerewards.interactor.ChoiceRewardsInteractor
import com.calrovo.galvovan.choicerewards.interactor.ChoiceRewardsInteractorImpl
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.rewards.network.ChoiceRewardsService
import org.koin.dsl.module

val choiceRewardsInteractorModule = module {
    // A factory creates a new interactor on every injection rather than sharing one instance.
    factory<ChoiceRewardsInteractor> { ChoiceRewardsInteractorImpl(get<ChoiceRewardsService>(), get<AppInfo>()) }
}
