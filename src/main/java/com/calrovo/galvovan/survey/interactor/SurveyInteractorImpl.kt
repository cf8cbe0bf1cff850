/*
 * Builds the survey state and label from the survey service and user profile, running each call
 * through withInteractorContext under its own cache key. surveyState runs the reset check and the
 * status fetch together, and an available reset overrides any reported status. surveyLabel falls
 * back to the generic label on any exception.
 */
package com.calrovo.galvovan.survey.interactor

import com.calrovo.galvovan.common.interactor.CacheOptions
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.locale.LocaleProvider
import com.calrovo.galvovan.network.survey.SurveyService
import com.calrovo.galvovan.network.survey.model.SurveyStatus
import com.calrovo.galvovan.user.interactor.UserInteractor
import java.time.Clock
import kotlinx.coroutines.async

class SurveyInteractorImpl(
    internal val surveyService: SurveyService,
    private val userInteractor: UserInteractor,
    private val clock: Clock,
    private val localeProvider: LocaleProvider,
) : SurveyInteractor {

    override suspend fun surveyState(): SurveyState = withInteractorContext(
        cacheOptions = CacheOptions("SURVEY_STATE"),
    ) {
        // Both calls start before either is awaited, so they run at once, and the status is
        // fetched even when reset wins.
        val isSurveyReset = async { isSurveyResetAvailable() }
        val surveyStatus = async { surveyService.status().surveyStatus }

        if (isSurveyReset.await()) {
            SurveyState.RESET
        } else {
            surveyStatus.await().asSurveyState()
        }
    }

    override suspend fun surveyLabel(): SurveyLabel =
        withInteractorContext(cacheOptions = CacheOptions("SURVEY_LABEL")) {
            try {
                // Case is ignored, so any capitalisation of that client id gives
                // HEALTH_ASSESSMENT.
                userInteractor.userProfile().primaryClient.equals("nationwide_my_health", true).let { isNmh ->
                    if (isNmh) SurveyLabel.HEALTH_ASSESSMENT else SurveyLabel.HEALTH_SURVEY
                }
            } catch (e: Exception) {
                // A failure while loading the profile gives the generic label instead of throwing.
                SurveyLabel.HEALTH_SURVEY
            }
        }

    suspend fun isSurveyResetAvailable(): Boolean = withInteractorContext(
        cacheOptions = CacheOptions("IS_SURVEY_RESET_AVAILABLE"),
    ) { surveyService.getExperience().resetAvailable }

    /**
     * The when must cover every network value, so a new network status fails to compile here;
     * NOT_COMPLETE maps to IN_PROGRESS.
     */
    private fun SurveyStatus.asSurveyState(): SurveyState {
        return when (this) {
            SurveyStatus.NOT_STARTED -> SurveyState.NOT_STARTED
            SurveyStatus.NOT_COMPLETE -> SurveyState.IN_PROGRESS
            SurveyStatus.COMPLETED -> SurveyState.COMPLETED
            SurveyStatus.NOT_PERMITTED -> SurveyState.NOT_PERMITTED
        }
    }
}
