package com.calrovo.galvovan.rallyrewards.presentation.di

import com.calrovo.galvovan.common.model.UserType
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.ActivityDataInfo
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.ActivityDetailsViewModel
import com.calrovo.galvovan.rewards.flags.RewardsFlags

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs three caller parameters in a fixed order: ActivityDataInfo, the start time, then the
 * config id (null allowed).
 */
object ActivityDetailsViewModelFactory : (Scope, ParametersHolder) -> ActivityDetailsViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ActivityDetailsViewModel {
        // The fragment passes the activity data, its start time and a config id that may be null.
        val (activityDataInfo: ActivityDataInfo, startLocalDateTime: String) = params
        val configId = params.values.getOrNull(2) as String?

        // Activity id, program id and both statuses all come from the one ActivityDataInfo, so
        // they describe the same activity.
        return ActivityDetailsViewModel(
            activityId = activityDataInfo.id,
            parentId = activityDataInfo.parentId,
            parentStatus = activityDataInfo.parentStatus,
            parentStartLocalDateTime = activityDataInfo.parentStartLocalDateTime,
            startLocalDateTime = startLocalDateTime,
            configId = configId,
            status = activityDataInfo.status,
            interactor = scope.get(),
            appInfo = scope.get(),
            resources = scope.get(),
            internalLinkCtaParser = scope.get(),
            serverEnvironment = scope.get(),
            ssoRedirectInteractor = scope.get(),
            rewardsBundleInteractor = scope.get(),
            userType = scope.get<UserType>(),
            rewardsFlags = scope.get<RewardsFlags>(),
        )
    }
}
