/*
 * Registers the choice rewards screens' view models and a shared filter with Koin, and exposes
 * them together with the interactor bindings as one public module list. Each view model takes its
 * collaborators from the graph through get(), and some also take runtime values that the caller
 * passes with parametersOf. A ChoiceRewardFilter is kept per session scope rather than per screen.
 */
package com.calrovo.galvovan.choicerewards.presentation.di

import com.calrovo.galvovan.choicerewards.interactor.di.choiceRewardsInteractorModule
import com.calrovo.galvovan.choicerewards.presentation.ChoiceRewardFilter
import com.calrovo.galvovan.choicerewards.presentation.detail.ChoiceRewardsDetailsViewModel
import com.calrovo.galvovan.choicerewards.presentation.filters.ChoiceRewardFilterViewModel
import com.calrovo.galvovan.choicerewards.presentation.giftcards.GiftCardsLandingViewModel
import com.calrovo.galvovan.choicerewards.presentation.healthaccounts.HealthAccountsLandingViewModel
import com.calrovo.galvovan.choicerewards.presentation.model.ChoiceRewardType
import com.calrovo.galvovan.choicerewards.presentation.order.ChoiceRewardOrderViewModel
import com.calrovo.galvovan.choicerewards.presentation.success.ChoiceRewardSuccessViewModel
import com.calrovo.galvovan.choicerewards.presentation.transactionhistory.ChoiceTransactionViewModel
import com.calrovo.galvovan.choicerewards.presentation.transactionhistory.all.AllTransactionHistoryViewModel
import com.calrovo.galvovan.choicerewards.presentation.transactionhistory.all.ChoiceRewardHistoryType
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Kept private, so it is only reachable through choiceRewardsModule at the end of the file, which
 * loads it together with the interactor module.
 */
private val choiceRewardsPresentationModule = module {
    // The reward type is not in the graph, so a caller requesting this view model must pass a
    // ChoiceRewardType through parametersOf.
    viewModel { (choiceRewardsType: ChoiceRewardType) ->
        ChoiceRewardFilterViewModel(
            choiceRewardsInteractor = get(),
            rewardType = choiceRewardsType,
            numberFormatter = get(),
            resources = get(),
            appInfo = get(),
        )
    }

    // Parameters are matched by position, so callers must pass parametersOf(type, brandId) in
    // this order. The brand id may be null.
    viewModel { (choiceRewardsType: ChoiceRewardType, brandId: String?) ->
        ChoiceRewardsDetailsViewModel(
            rewardType = choiceRewardsType,
            brandId = brandId,
            choiceRewardsInteractor = get(),
            poInteractor = get(),
            resources = get(),
            accessibilityManager = get(),
            appInfo = get(),
            productAuthorizationConfig = get(),
            numberFormatter = get()
        )
    }

    // This takes no runtime parameters, so every argument comes from get() and each of those types
    // must be bound in a loaded module.
    viewModel {
        GiftCardsLandingViewModel(
            choiceRewardsInteractor = get(),
            resources = get(),
        )
    }

    viewModel {
        HealthAccountsLandingViewModel(
            resources = get(),
            choiceRewardsInteractor = get(),
        )
    }

    // Order and success both resolve the gift card interactor and the eligibility id provider from
    // the graph, so they receive whatever scope those bindings were declared with.
    viewModel {
        ChoiceRewardOrderViewModel(
            resources = get(),
            appInfo = get(),
            poInteractor = get(),
            choiceRewardsInteractor = get(),
            productAuthorizationConfig = get(),
            giftCardsInteractor = get(),
            eligibilityIdProvider = get(),
            numberFormatter = get()
        )
    }

    viewModel {
        ChoiceRewardSuccessViewModel(
            resources = get(),
            giftCardsInteractor = get(),
            eligibilityIdProvider = get(),
            choiceRewardsInteractor = get(),
            numberFormatter = get()
        )
    }

    viewModel {
        ChoiceTransactionViewModel(
            resources = get(),
            choiceRewardsInteractor = get()
        )
    }

    // The history type has to be supplied through parametersOf when injecting.
    viewModel { (type: ChoiceRewardHistoryType) ->
        AllTransactionHistoryViewModel(
            choiceRewardsInteractor = get(),
            historyType = type
        )
    }

    // scoped gives one ChoiceRewardFilter per open scope with this qualifier, shared by everything
    // resolved in that scope; a newly created scope starts with a fresh filter.
    scope(named("SESSION_SCOPE")) {
        scoped { ChoiceRewardFilter() }
    }
}

/**
 * The plus operator on Koin modules yields a list, so loading this loads both modules and makes
 * the interactor bindings available to the get() calls above.
 */
val choiceRewardsModule = choiceRewardsInteractorModule + choiceRewardsPresentationModule
