/*
 * Turns mini-survey server calls into page models for display. Each survey call (start, next,
 * previous) picks the standard or the isUhc service method. It throws InteractorException on an
 * unsuccessful response or a missing body. Otherwise it passes the returned question to
 * createCurrentQuestionPage, which dispatches on the definition type to one page builder. Answers
 * go out through two saveResponse overloads: one takes ids and may return null, the other reads
 * ids from the current page. The class holds no survey state, so callers pass instance id, survey
 * id and version back on every call, and each built page carries them.
 */
package com.calrovo.galvovan.minisurvey.interactor

import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.locale.LocaleProvider
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.healthactivity.shared.interactor.SharedHealthActivityCacheInteractor
import com.calrovo.galvovan.minisurvey.network.MiniSurveyService
import com.calrovo.galvovan.minisurvey.network.model.MiniSurveyQuestion
import com.calrovo.galvovan.minisurvey.network.model.MiniSurveyQuestionDefinitionChoices
import com.calrovo.galvovan.minisurvey.network.model.MiniSurveyResponse
import com.calrovo.galvovan.minisurvey.network.model.MiniSurveyResponse.Answer

/**
 * Stateless apart from its injected collaborators, so one instance can serve any number of
 * surveys. appInfo.isUhc is read on every call, and that alone decides which service variant each
 * request uses.
 */
class MiniSurveyInteractorImpl constructor(
    private val surveyService: MiniSurveyService,
    private val localeProvider: LocaleProvider,
    private val appInfo: AppInfo,
    private val sharedHealthActivityCacheInteractor: SharedHealthActivityCacheInteractor,
) : MiniSurveyInteractor {
    override suspend fun initSurvey(
        surveyId: String,
        metaDataExMsg: String,
        questionExMsg: String,
        force: Boolean
    ): MiniSurveyPage = withInteractorContext {
        // The force flag reaches only the isUhc request; the standard retakeSurvey call ignores
        // it. Both variants send the current locale string from localeProvider.
        val response = if (!appInfo.isUhc) {
            surveyService.retakeSurvey(
                surveyId,
                locale = localeProvider.getLocaleString()
            )
        } else {
            surveyService.retakeSurveyUHC(
                surveyId = surveyId,
                force = force,
                locale = localeProvider.getLocaleString()
            )
        }

        // A failed HTTP response becomes an exception built from the response itself. A missing
        // body or question instead uses the caller-supplied messages, so callers can tell the
        // cases apart.
        if (!response.isSuccessful()) {
            throw InteractorException(response)
        }

        val metadata = response.body() ?: throw InteractorException(metaDataExMsg)
        // Prefers the nested instance metadata id, then the top-level instanceId, then an empty
        // string. For example, instanceMetadata null and instanceId "abc" gives "abc"; if both are
        // missing, pages carry "" and later saves send that empty id.
        val instanceId = metadata.instanceMetadata?.surveyInstanceId ?: metadata.instanceId ?: ""
        // currentQuestion may be null, in which case createCurrentQuestionPage throws with
        // questionExMsg rather than returning a page.
        val question = metadata.currentQuestion

        // Survey id and version come from the server metadata here, not from the caller's surveyId
        // argument. Later calls must pass these values back.
        createCurrentQuestionPage(instanceId, metadata.surveyId, metadata.surveyVersion, question, questionExMsg)
    }

    /**
     * Multi-select answer: the whole set of chosen ids is sent as one Select answer. An empty set
     * is sent as-is, with no check here.
     */
    override suspend fun nextPage(
        instanceId: String,
        questionId: String,
        surveyId: String,
        surveyVersion: Int,
        answerIds: Set<String>,
        metaDataExMsg: String,
        questionExMsg: String
    ): MiniSurveyPage? {
        return saveResponse(
            instanceId,
            questionId,
            surveyId,
            surveyVersion,
            Answer.Select(answerIds),
            metaDataExMsg,
            questionExMsg
        )
    }

    /**
     * Single-select answer: the one id is wrapped in a one-element set, so the server receives the
     * same Select shape as a multi-select.
     */
    override suspend fun nextPage(
        instanceId: String,
        questionId: String,
        surveyId: String,
        surveyVersion: Int,
        answerId: String,
        metaDataExMsg: String,
        questionExMsg: String
    ): MiniSurveyPage? {
        return saveResponse(
            instanceId,
            questionId,
            surveyId,
            surveyVersion,
            Answer.Select(setOf(answerId)),
            metaDataExMsg,
            questionExMsg
        )
    }

    /**
     * Interstitial pages carry no choice, so an Interstitial answer marks the page as acknowledged
     * and advances.
     */
    override suspend fun nextPage(
        instanceId: String,
        questionId: String,
        surveyId: String,
        surveyVersion: Int,
        metaDataExMsg: String,
        questionExMsg: String
    ): MiniSurveyPage? {
        return saveResponse(
            instanceId,
            questionId,
            surveyId,
            surveyVersion,
            Answer.Interstitial,
            metaDataExMsg,
            questionExMsg
        )
    }

    /**
     * Shared save path for the id-based nextPage overloads. Unlike the page-based overload below,
     * it can return null and can clear caches, and it wraps its work in withInteractorContext
     * itself.
     */
    private suspend fun saveResponse(
        surveyInstanceId: String,
        questionId: String,
        surveyId: String,
        surveyVersion: Int,
        answer: Answer,
        metaDataExMsg: String,
        questionExMsg: String,
    ): MiniSurveyPage? = withInteractorContext {
        // The payload is stamped with the current wall-clock time and a fixed locale.
        val responsePayload = createSurveyResponse(surveyInstanceId = surveyInstanceId, questionId = questionId, answer = answer)

        val response =
            if (!appInfo.isUhc) {
                surveyService.saveResponse(responsePayload)
            } else {
                surveyService.saveResponseUHC(responsePayload)
            }

        // After a home fitness check-in answer is saved, clear the cached health activity data.
        if (response.isSuccessful && surveyId == "homeFitnessCheckIn") {
            // Runs before the null-body return and the failure check. A successful save with an
            // empty body still clears the caches, while a failed save leaves them untouched.
            sharedHealthActivityCacheInteractor.invalidateHealthActivityInProgressSectionDataCaches()
            sharedHealthActivityCacheInteractor.invalidateHealthActivityCompletedFlagsCacheKeys()
        }

        // A successful response with no body yields null instead of an exception. For example,
        // HTTP 200 with no content returns null, while HTTP 500 throws at the next check.
        if (response.isSuccessful && response.body() == null) {
            return@withInteractorContext null
        }

        if (!response.isSuccessful()) {
            throw InteractorException(response)
        }

        // By this point the body is known non-null, so this fallback is never reached in practice.
        val question = response.body() ?: throw InteractorException(metaDataExMsg)
        // The next page keeps the caller's instance id, survey id and version, because the save
        // response carries only a question.
        createCurrentQuestionPage(surveyInstanceId, surveyId, surveyVersion, question, questionExMsg)
    }

    /**
     * Asks the server for the question before questionId in this instance. A missing body throws
     * metaDataExMsg, and a null question throws questionExMsg.
     */
    override suspend fun previousPage(
        instanceId: String,
        questionId: String,
        surveyId: String,
        surveyVersion: Int,
        metaDataExMsg: String,
        questionExMsg: String
    ): MiniSurveyPage = withInteractorContext {
        val response = if (!appInfo.isUhc) {
            surveyService.previousQuestion(instanceId, questionId)
        } else {
            surveyService.previousQuestionUHC(instanceId, questionId)
        }

        if (!response.isSuccessful()) {
            throw InteractorException(response)
        }

        val question = response.body() ?: throw InteractorException(metaDataExMsg)
        createCurrentQuestionPage(instanceId, surveyId, surveyVersion, question, questionExMsg)
    }

    /**
     * The date is epoch milliseconds from the moment the payload is built. The locale is always
     * the literal "en-US", independent of localeProvider.
     */
    private fun createSurveyResponse(
        surveyInstanceId: String,
        questionId: String,
        answer: Answer
    ): MiniSurveyResponse =
        MiniSurveyResponse(
            instanceId = surveyInstanceId,
            questionId = questionId,
            date = System.currentTimeMillis(),
            answer = answer,
            locale = "en-US"
        )

    /**
     * Single gate that turns a nullable question into a page, so every caller gets either a page
     * or an InteractorException, never null.
     */
    private fun createCurrentQuestionPage(
        surveyInstanceId: String,
        surveyId: String,
        surveyVersion: Int,
        question: MiniSurveyQuestion?,
        questionExMsg: String
    ): MiniSurveyPage {
        if (question == null) throw InteractorException(questionExMsg)
        return createQuestionPage(surveyInstanceId, surveyId, surveyVersion, question, questionExMsg)
    }

    private fun createQuestionPage(
        surveyInstanceId: String,
        surveyId: String,
        surveyVersion: Int,
        question: MiniSurveyQuestion,
        questionExMsg: String
    ): MiniSurveyPage {
        // Dispatches on the question definition's runtime type; any definition other than Select,
        // Input or Interstitial throws questionExMsg.
        return when (question.definition) {
            is MiniSurveyQuestion.Definition.Select ->
                when {
                    // Order matters: view type is checked before multiSelect. A SLIDER or DROPDOWN
                    // question with multiSelect true still becomes a Likert or dropdown page.
                    question.definition.viewType == MiniSurveyQuestion.Definition.View.SLIDER ->
                        createLikertScalePage(surveyInstanceId, surveyId, surveyVersion, question, question.definition)

                    question.definition.viewType == MiniSurveyQuestion.Definition.View.DROPDOWN ->
                        createDropDownPage(surveyInstanceId, surveyId, surveyVersion, question, question.definition)

                    // Comparing with true treats a null multiSelect as false, so it falls through
                    // to a single-select page.
                    question.definition.multiSelect == true ->
                        createMultiSelectPage(surveyInstanceId, surveyId, surveyVersion, question, question.definition)

                    else ->
                        createSingleSelectPage(surveyInstanceId, surveyId, surveyVersion, question, question.definition)
                }

            is MiniSurveyQuestion.Definition.Input ->
                createInputPage(surveyInstanceId, surveyId, surveyVersion, question, question.definition, questionExMsg)

            is MiniSurveyQuestion.Definition.Interstitial ->
                createInterstitialPage(surveyInstanceId, surveyId, surveyVersion, question, question.definition)

            else -> throw InteractorException(questionExMsg)
        }
    }

    /**
     * Interstitial pages have no answers. Their call-to-action text comes from ctaText, while the
     * select builders use textSecondary for it.
     */
    private fun createInterstitialPage(
        surveyInstanceId: String,
        surveyId: String,
        surveyVersion: Int,
        question: MiniSurveyQuestion,
        questionDef: MiniSurveyQuestion.Definition.Interstitial
    ): MiniSurveyPage.Question.Interstitial =
        MiniSurveyPage.Question.Interstitial(
            primaryText = questionDef.text,
            hasPreviousPage = question.hasPreviousQuestion,
            secondaryText = questionDef.textSecondary,
            chapterName = question.chapterName,
            progressPercentageNormalized = question.pctComplete,
            questionId = questionDef.questionId,
            questionNumber = question.questionNumber,
            ctaText = questionDef.ctaText,
            surveyId = surveyId,
            surveyInstanceId = surveyInstanceId,
            surveyVersion = surveyVersion,
            surveyCategory = question.surveyClassification.surveyCategory,
            surveyType = question.surveyClassification.surveyType,
            image = questionDef.image
        )

    /**
     * Every choice's answerText fills both primary and secondary text, and the page's own
     * secondaryText is empty. Icons pass through urlForIcon, so relative names become full URLs.
     */
    private fun createMultiSelectPage(
        surveyInstanceId: String,
        surveyId: String,
        surveyVersion: Int,
        question: MiniSurveyQuestion,
        questionDef: MiniSurveyQuestion.Definition.Select
    ): MiniSurveyPage.Question.MultiSelect =
        MiniSurveyPage.Question.MultiSelect(
            answers = questionDef.choices.map { choice ->
                MiniSurveyAnswer.Select(
                    icon = urlForIcon(choice.icon),
                    id = choice.answerId,
                    idsToExcludeIfSelected = choice.exclusiveWith,
                    primaryText = choice.answerText,
                    secondaryText = choice.answerText
                )
            },
            primaryText = questionDef.text,
            hasPreviousPage = question.hasPreviousQuestion,
            secondaryText = "",
            chapterName = question.chapterName,
            image = questionDef.image,
            progressPercentageNormalized = question.pctComplete,
            questionId = questionDef.questionId,
            questionNumber = question.questionNumber,
            ctaText = questionDef.textSecondary,
            surveyId = surveyId,
            surveyInstanceId = surveyInstanceId,
            surveyVersion = surveyVersion,
            surveyCategory = question.surveyClassification.surveyCategory,
            surveyType = question.surveyClassification.surveyType,
        )

    /**
     * Slider questions map each choice through asAnswer, which, unlike the other builders, uses
     * answerTextSecondary for the secondary text.
     */
    private fun createLikertScalePage(
        surveyInstanceId: String,
        surveyId: String,
        surveyVersion: Int,
        question: MiniSurveyQuestion,
        questionDef: MiniSurveyQuestion.Definition.Select
    ): MiniSurveyPage.Question.LikertScale =
        MiniSurveyPage.Question.LikertScale(
            answers = questionDef.choices.map(::asAnswer),
            ctaText = questionDef.ctaText,
            hasPreviousPage = question.hasPreviousQuestion,
            primaryText = questionDef.text,
            chapterName = question.chapterName,
            progressPercentageNormalized = question.pctComplete,
            questionId = questionDef.questionId,
            questionNumber = question.questionNumber,
            secondaryText = questionDef.textSecondary,
            surveyId = surveyId,
            surveyInstanceId = surveyInstanceId,
            surveyVersion = surveyVersion,
            surveyCategory = question.surveyClassification.surveyCategory,
            surveyType = question.surveyClassification.surveyType,
        )
    /**
     * Same mapping as the multi-select page. Only the resulting page type differs, which lets the
     * UI enforce one choice.
     */
    private fun createSingleSelectPage(
        surveyInstanceId: String,
        surveyId: String,
        surveyVersion: Int,
        question: MiniSurveyQuestion,
        questionDef: MiniSurveyQuestion.Definition.Select
    ): MiniSurveyPage.Question.SingleSelect =
        MiniSurveyPage.Question.SingleSelect(
            answers = questionDef.choices.map { choice ->
                MiniSurveyAnswer.Select(
                    icon = urlForIcon(choice.icon),
                    id = choice.answerId,
                    idsToExcludeIfSelected = choice.exclusiveWith,
                    primaryText = choice.answerText,
                    secondaryText = choice.answerText
                )
            },
            primaryText = questionDef.text,
            hasPreviousPage = question.hasPreviousQuestion,
            secondaryText = "",
            chapterName = question.chapterName,
            image = questionDef.image,
            progressPercentageNormalized = question.pctComplete,
            questionId = questionDef.questionId,
            questionNumber = question.questionNumber,
            ctaText = questionDef.textSecondary,
            surveyId = surveyId,
            surveyInstanceId = surveyInstanceId,
            surveyVersion = surveyVersion,
            surveyCategory = question.surveyClassification.surveyCategory,
            surveyType = question.surveyClassification.surveyType
        )

    /**
     * Builds one answer model per choice, chosen by the choice's runtime type. One unsupported
     * choice type fails the whole page with questionExMsg.
     */
    private fun inputAnswer(
        choices: List<MiniSurveyQuestion.Definition.Choice>,
        questionExMsg: String,
        questionImage: String?
    ): List<MiniSurveyAnswer> {
        return choices.map { choice ->
            when (choice) {
                is MiniSurveyQuestion.Definition.Choice.Input -> {
                    val iconUrl = urlForIcon(choice.icon)
                    // Each bound comes from the first restriction that sets it, defaulting to 0.0.
                    // For example, restrictions [{min=1}, {min=5, max=10}] give min 1.0 and max
                    // 10.0; no restrictions give 0.0 for both.
                    val maxBounds = choice.restrictions?.firstOrNull { it.max != null }?.max ?: 0.0
                    val minBounds = choice.restrictions?.firstOrNull { it.min != null }?.min ?: 0.0
                    // wholeNumber defaults to false when no restriction sets it, so decimal input
                    // is allowed unless the server says otherwise.
                    val isWholeNumber = choice.restrictions?.firstOrNull { it.wholeNumber != null }?.wholeNumber ?: false
                    MiniSurveyAnswer.Input(
                        defaultValue = choice.defaultValue,
                        icon = iconUrl,
                        id = choice.answerId,
                        idsToExcludeIfSelected = choice.exclusiveWith,
                        isOptional = choice.optional,
                        maxValueInclusive = maxBounds,
                        minValueInclusive = minBounds,
                        measurementUnit = choice.measurementUnit,
                        mustBeWholeNumber = isWholeNumber,
                        primaryText = choice.answerText,
                        secondaryText = choice.answerText
                    )
                }
                is MiniSurveyQuestion.Definition.Choice.TextArea -> {
                    // The icon is set to an empty string directly rather than through urlForIcon.
                    MiniSurveyAnswer.TextArea(
                        defaultValue = "", // initial field will be empty.
                        icon = "",
                        id = choice.answerId,
                        idsToExcludeIfSelected = choice.exclusiveWith,
                        primaryText = choice.answerText,
                        secondaryText = choice.answerText
                    )
                }
                is MiniSurveyQuestion.Definition.Choice.DatePicker -> {
                    // Date pickers take the question's image instead of a choice icon. A null
                    // image becomes "", which urlForIcon still turns into the base path and not
                    // null.
                    val iconUrl = urlForIcon(questionImage ?: "")
                    MiniSurveyAnswer.DatePicker(
                        defaultValue = "", // initial field will be empty.
                        icon = iconUrl,
                        id = choice.answerId,
                        idsToExcludeIfSelected = choice.exclusiveWith,
                        primaryText = choice.answerText,
                        secondaryText = choice.answerText
                    )
                }
                is MiniSurveyQuestion.Definition.Choice.Select -> {
                    MiniSurveyAnswer.Select(
                        icon = urlForIcon(choice.icon),
                        id = choice.answerId,
                        idsToExcludeIfSelected = choice.exclusiveWith,
                        primaryText = choice.answerText,
                        secondaryText = choice.answerText
                    )
                }
                else -> throw InteractorException(questionExMsg)
            }
        }
    }
    /**
     * The question image is handed to the answers (used by date pickers), and the page image is
     * left empty. isDouble is true only for the MULTI_INPUT view type.
     */
    private fun createInputPage(
        surveyInstanceId: String,
        surveyId: String,
        surveyVersion: Int,
        question: MiniSurveyQuestion,
        questionDef: MiniSurveyQuestion.Definition.Input,
        questionExMsg: String
    ): MiniSurveyPage.Question.Input =
        MiniSurveyPage.Question.Input(
            answers = inputAnswer(questionDef.choices, questionExMsg, questionDef.image),
            ctaText = questionDef.ctaText,
            hasPreviousPage = question.hasPreviousQuestion,
            image = "",
            chapterName = question.chapterName,
            isDouble = questionDef.viewType == MiniSurveyQuestion.Definition.View.MULTI_INPUT,
            minRequiredInputs = questionDef.minInputsRequired,
            primaryText = questionDef.text,
            progressPercentageNormalized = question.pctComplete,
            questionId = questionDef.questionId,
            questionNumber = question.questionNumber,
            secondaryText = questionDef.textSecondary,
            surveyId = surveyId,
            surveyInstanceId = surveyInstanceId,
            surveyVersion = surveyVersion,
            surveyCategory = question.surveyClassification.surveyCategory,
            surveyType = question.surveyClassification.surveyType
        )

    private fun createDropDownPage(
        surveyInstanceId: String,
        surveyId: String,
        surveyVersion: Int,
        question: MiniSurveyQuestion,
        questionDef: MiniSurveyQuestion.Definition.Select
    ): MiniSurveyPage.Question.DropDown =
        MiniSurveyPage.Question.DropDown(
            answers = questionDef.choices.map { choice ->
                MiniSurveyAnswer.Select(
                    icon = urlForIcon(choice.icon),
                    id = choice.answerId,
                    idsToExcludeIfSelected = choice.exclusiveWith,
                    primaryText = choice.answerText,
                    secondaryText = choice.answerText
                )
            },
            ctaText = questionDef.ctaText,
            hasPreviousPage = question.hasPreviousQuestion,
            image = questionDef.image,
            chapterName = question.chapterName,
            primaryText = questionDef.text,
            defaultDropdownText = questionDef.defaultDropdownText,
            progressPercentageNormalized = question.pctComplete,
            questionId = questionDef.questionId,
            questionNumber = question.questionNumber,
            secondaryText = questionDef.textSecondary,
            surveyId = surveyId,
            surveyInstanceId = surveyInstanceId,
            surveyVersion = surveyVersion,
            surveyCategory = question.surveyClassification.surveyCategory,
            surveyType = question.surveyClassification.surveyType,
        )

    /**
     * Null stays null; absolute http or https values are returned unchanged; anything else is
     * appended to a fixed https base. For example, "walk.png" becomes the base followed by
     * walk.png, and "" becomes the bare base.
     */
    override fun urlForIcon(icon: String?): String? {
        return when {
            icon == null -> null
            icon.startsWith("http://") || icon.startsWith("https://") -> icon
            else -> "https://media.example/icons/$icon"
        }
    }

    /**
     * Used only by the Likert page builder.
     */
    private fun asAnswer(choice: MiniSurveyQuestionDefinitionChoices) =
        MiniSurveyAnswer.Select(
            icon = urlForIcon(choice.icon),
            id = choice.answerId,
            idsToExcludeIfSelected = choice.exclusiveWith,
            primaryText = choice.answerText,
            secondaryText = choice.answerTextSecondary
        )

    /**
     * isTextArea picks the answer shape: true sends TextArea, false sends DatePicker, both keyed
     * by answer id.
     */
    override suspend fun nextPage(
        currentPage: MiniSurveyPage.Question.Input,
        answersById: Map<String, String>,
        questionExMsg: String,
        isTextArea: Boolean,
        metaDataExMsg: String
    ): MiniSurveyPage? = withInteractorContext {
        if (isTextArea) {
            saveResponse(
                questionPage = currentPage,
                answer = Answer.TextArea(answersById),
                questionExMsg = questionExMsg,
                metaDataExMsg = metaDataExMsg
            )
        } else {
            saveResponse(
                questionPage = currentPage,
                answer = Answer.DatePicker(answersById),
                questionExMsg = questionExMsg,
                metaDataExMsg = metaDataExMsg
            )
        }
    }

    /**
     * Numeric or text input answers, keyed by answer id, are sent as an Input answer for the
     * current page.
     */
    override suspend fun nextPage(
        currentPage: MiniSurveyPage.Question.Input,
        answersById: Map<String, String>,
        questionExMsg: String,
        metaDataExMsg: String
    ): MiniSurveyPage? = withInteractorContext {
        saveResponse(currentPage, Answer.Input(answers = answersById), questionExMsg, metaDataExMsg)
    }

    /**
     * Select answers on an Input page pass an empty questionExMsg, so a null question from the
     * server yields an exception with an empty message.
     */
    override suspend fun nextPage(
        currentPage: MiniSurveyPage.Question.Input,
        answerIds: Set<String>,
        metaDataExMsg: String
    ): MiniSurveyPage? = withInteractorContext {
        saveResponse(
            questionPage = currentPage,
            answer = Answer.Select(answerIds),
            questionExMsg = "",
            metaDataExMsg = metaDataExMsg
        )
    }

    /**
     * Page-based save: instance id, question id, survey id and version all come from the current
     * page. It never clears caches, and it throws metaDataExMsg on an empty successful body
     * instead of returning null.
     */
    private suspend fun saveResponse(
        questionPage: MiniSurveyPage.Question,
        answer: Answer,
        questionExMsg: String,
        metaDataExMsg: String
    ): MiniSurveyPage? {
        val responsePayload =
            createSurveyResponse(
                surveyInstanceId = questionPage.surveyInstanceId,
                questionId = questionPage.questionId,
                answer = answer
            )

        // The same isUhc branch as the id-based save, so both save paths reach the same endpoints.
        val response =
            if (!appInfo.isUhc) {
                surveyService.saveResponse(responsePayload)
            } else {
                surveyService.saveResponseUHC(responsePayload)
            }

        if (!response.isSuccessful()) {
            throw InteractorException(response)
        }

        val question = response.body() ?: throw InteractorException(metaDataExMsg)
        // The next page inherits the survey identifiers of the page just answered, not values from
        // the server response.
        return createCurrentQuestionPage(
            surveyInstanceId = questionPage.surveyInstanceId,
            surveyId = questionPage.surveyId,
            surveyVersion = questionPage.surveyVersion,
            question = question,
            questionExMsg = questionExMsg
        )
    }
}
