package com.calrovo.galvovan.rallyrewards.presentation.di

import com.calrovo.galvovan.common.model.UserType
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.ActivityDataInfo
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.ActivityDetailsViewModel
import com.calrovo.galvovan.rewards.flags.RewardsFlags

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs three caller parameters in a fixed order: ActivityDataInfo, then two Strings.
 */
object ActivityDetailsViewModelFactory : (Scope, ParametersHolder) -> ActivityDetailsViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ActivityDetailsViewModel {
        // The two Strings share a type, so swapping them at the call site still compiles and is
        // not caught at runtime.
        val (activityDataInfo: ActivityDataInfo, meaPracticeId: String, gbcIdentifier: String) = params

        // Activity id, program id and both statuses all come from the one ActivityDataInfo, so
        // they describe the same activity.
        return ActivityDetailsViewModel(
            activityId = activityDataInfo.id,
            programId = activityDataInfo.parentId,
            parentStatus = activityDataInfo.parentStatus,
            parentStartLocalDateTime = activityDataInfo.parentStartLocalDateTime,
            dischargeReason = meaPracticeId,
            programName = gbcIdentifier,
            activityStatus = activityDataInfo.status,
            poInteractor = scope.get(),
            appInfo = scope.get(),
            resources = scope.get(),
            internalLinkCtaParser = scope.get(),
            serverEnvironment = scope.get(),
            ssoRedirectInteractor = scope.get(),
            rallyRewardsBundleInteractor = scope.get(),
            userType = scope.get<UserType>(),
            rewardsFlags = scope.get<RewardsFlags>(),
        )
    }
}
