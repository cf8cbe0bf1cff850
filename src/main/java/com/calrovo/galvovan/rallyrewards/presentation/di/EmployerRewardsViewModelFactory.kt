/*
 * Builds an EmployerRewardsViewModel as a Koin factory. The single caller parameter, a
 * RewardsDashboardTabChanger, comes from the ParametersHolder, and every other constructor
 * argument is resolved from the Scope by type, so the scope must hold a definition for each of
 * those types or construction fails.
 */
package com.calrovo.galvovan.rallyrewards.presentation.di

import android.content.res.Resources

import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.ui.accessibility.AccessibilityManager
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard.RewardsDashboardTabChanger
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards.EmployerRewardsViewModel
import com.calrovo.galvovan.rewards.flags.RewardsFlags
import com.calrovo.galvovan.sharedpreferences.RewardsFeatureFlagsDebugModePref

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ViewModel factory with arguments for the employer rewards module
 */
object EmployerRewardsViewModelFactory : (Scope, ParametersHolder) -> EmployerRewardsViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): EmployerRewardsViewModel {
        // The tab changer must be the first parameter: destructuring reads index 0 as
        // RewardsDashboardTabChanger and fails if it is absent or of another type. Extra
        // parameters are ignored.
        val (tabChanger: RewardsDashboardTabChanger) = params

        // Arguments are named, so their order here need not match the constructor; each untyped
        // get takes its type from the matching parameter.
        return EmployerRewardsViewModel(
            poInteractor = scope.get(),
            rewardsDashboardTabChanger = tabChanger,
            appInfo = scope.get(),
            rewardsSsoInteractor = scope.get(),
            resources = scope.get<Resources>(),
            progressTrackerUtil = scope.get(),
            ssoRedirectInteractor = scope.get(),
            featureFlagsMemoryPref = scope.get(),
            serverEnvironment = scope.get<ServerEnvironment>(),
            accessibilityManager = scope.get<AccessibilityManager>(),
            rewardsFeatureFlagsDebugModePref = scope.get<RewardsFeatureFlagsDebugModePref>(),
            rewardsFlags = scope.get<RewardsFlags>(),
            choiceRewardsInteractor = scope.get(),
            numberFormatter = scope.get<NumberFormatter>(),
        )
    }
}
