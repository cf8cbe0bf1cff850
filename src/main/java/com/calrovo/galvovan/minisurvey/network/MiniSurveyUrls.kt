package com.calrovo.galvovan.minisurvey.network

import com.calrovo.galvovan.network.baseSurveyUrl
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment

/**
 * Base URL of MiniSurveyService's regular endpoints (surveys/current/nonHRA/retake,
 * surveys/responses, surveys/{instanceId}/responses/undo): the survey service.
 */
fun ServerEnvironment.getBaseMiniSurveyUrl(): String = baseSurveyUrl

/**
 * Base URL of the UHC endpoints (users/rally-id/surveys/..., v2/users/rally-id/surveys/...): the
 * rewards services host with the survey path.
 */
fun ServerEnvironment.getRewardsUHCMiniSurveyURL(): String =
    baseServicesUrl.trimEnd('/') + "/survey/rest/"
