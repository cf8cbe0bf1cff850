package com.calrovo.galvovan.minisurvey.interactor

import com.calrovo.galvovan.common.interactor.Interactor

/**
 * The mini survey's pages: start or retake a survey, answer the current page and get the next one
 * (null when the survey has no more pages), or step back. The String arguments are the messages of
 * the InteractorException thrown when a reply lacks its metadata or its question.
 */
interface MiniSurveyInteractor : Interactor {
    suspend fun initSurvey(
        surveyId: String,
        intNullMetadata: String,
        intNullHandlerException: String,
        isForce: Boolean
    ): MiniSurveyPage

    suspend fun nextPage(
        surveyInstanceId: String,
        questionId: String,
        surveyId: String,
        surveyVersion: Int,
        answerIds: Set<String>,
        int: String,
        intQuestion: String
    ): MiniSurveyPage?

    suspend fun nextPage(
        surveyInstanceId: String,
        questionId: String,
        surveyId: String,
        surveyVersion: Int,
        answerId: String,
        int: String,
        intQuestion: String
    ): MiniSurveyPage?

    suspend fun nextPage(
        surveyInstanceId: String,
        questionId: String,
        surveyId: String,
        surveyVersion: Int,
        int: String,
        intQuestion: String
    ): MiniSurveyPage?

    suspend fun previousPage(
        surveyInstanceId: String,
        questionId: String,
        surveyId: String,
        surveyVersion: Int,
        int: String,
        intQuestion: String
    ): MiniSurveyPage

    fun urlForIcon(icon: String?): String?

    suspend fun nextPage(
        params: MiniSurveyPage.Question.Input,
        userInputs: Map<String, String>,
        intQuestion: String,
        isTextArea: Boolean,
        int: String
    ): MiniSurveyPage?

    suspend fun nextPage(
        params: MiniSurveyPage.Question.Input,
        userInputs: Map<String, String>,
        intQuestion: String,
        int: String
    ): MiniSurveyPage?

    suspend fun nextPage(
        params: MiniSurveyPage.Question.Input,
        answerIds: Set<String>,
        int: String
    ): MiniSurveyPage?
}
