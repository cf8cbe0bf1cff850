/*
 * Drives a paged survey screen. Each user action calls the interactor for the next or previous
 * page, and updatePage turns the returned MiniSurveyPage into a MiniSurveyContent state assigned
 * to content. Entry is loadInitialPage, which stores the survey id and the health-survey flag that
 * minisurveyCompleted later reads. Every onContinueClick overload and finishMiniSurvey ask for the
 * next page: a null result ends the survey, and any other page is rendered. Each interactor call
 * follows setLoading inside interactorLaunch, and an InteractorException swaps in an error page
 * whose reload action repeats the same call with the same arguments; the shared SurveyCache is
 * marked in progress on creation and not completed on exit.
 */
package com.calrovo.galvovan.minisurvey.presentation

import android.content.res.Resources
import androidx.collection.LruCache
import com.calrovo.galvovan.analytic.interactor.core.properties.UiElementName
import com.calrovo.galvovan.analytic.interactor.core.properties.UiSection
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.Pop
import com.calrovo.galvovan.common.ui.view.DismissFragmentCallBack
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyInteractor
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyPage
import com.calrovo.galvovan.minisurvey.presentation.ext.getAmplitudeAttrs
import com.calrovo.galvovan.minisurvey.presentation.ext.getMiniSurveyErrorPageBody
import com.calrovo.galvovan.minisurvey.presentation.ext.getMiniSurveyErrorPageTitle
import com.calrovo.galvovan.survey.common.SurveyCache
import com.calrovo.galvovan.survey.common.SurveyStatus
import kotlinx.coroutines.Job

/**
 * Holds one survey session at a time. surveyId and isHealthSurveyFromUhc are written by
 * loadInitialPage and read on completion, so loadInitialPage has to run before the continue and
 * back handlers, or the defaults declared beside those fields are used. The starting state has no
 * title, page, progress or toolbar action, and both visibility flags and the back flag are false.
 */
class MiniSurveyViewModel(
    private val interactor: MiniSurveyInteractor,
    private val appInfo: AppInfo,
    private val resources: Resources
) : BaseViewModel<MiniSurveyContent>(MiniSurveyContent(null, null, null, false, false, null, false)) {

    /**
     * Resolved on the first getErrorMsg call rather than at construction.
     */
    private val checkYourAnswersErrorText by lazy {
        resources.getString(R.string.mini_survey_please_check_your_answers_and_try_again)
    }

    /**
     * Used when the survey is left without finishing. The status is set to NOT_COMPLETED inside
     * the launched block before navigating back, so the cache is updated before the screen is
     * left.
     */
    private fun exit() {
        viewModelScope.interactorLaunch {
            surveyCache.updateSurveyStatus(SurveyStatus.NOT_COMPLETED)
            navigateBack()
        }
    }

    /**
     * Attributes come from getAmplitudeAttrs with reset and retake both false, and pairs with a
     * null value are dropped. For example, attrs of a to 1 and b to null send only a. A null page
     * sends no attributes, and the callers here ignore the returned Job.
     */
    private fun sendMiniSurveyAmplitudeEvent(page: MiniSurveyPage?, eventName: String): Job =
        viewModelScope.interactorLaunch {
            analyticInteractor.onCustomEvent(
                name = eventName,
                uiSection = UiSection.FTUE.name,
                uiElement = UiElementName.MINI_SURVEY.name,
                attrs = page?.getAmplitudeAttrs(isReset = false, isRetakeAllowed = false)
                    ?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap()
            )
        }

    private val submissionErrorText by lazy {
        resources.getString(R.string.mini_survey_answer_submission_error)
    }

    /**
     * Declared before the init block so it is already assigned when init runs. Kotlin runs
     * property initializers and init blocks in declaration order, so moving init above this line
     * would read an unassigned field.
     */
    private val surveyCache: SurveyCache = getSessionScope().get()

    init {
        // Every new instance marks the survey as in progress. Later, exit and the UHC
        // health-survey completion path overwrite it with NOT_COMPLETED.
        surveyCache.updateSurveyStatus(SurveyStatus.IN_PROGRESS)
    }

    /**
     * Set only by loadInitialPage and read only by minisurveyCompleted to choose the
     * health-profile route.
     */
    private var isHealthSurveyFromUhc: Boolean = false
    /**
     * Central render step for every page the interactor returns. The checks run in a fixed order:
     * an end question, a multi-select with no answers and a Finished page each return before any
     * content is built. A null page passes every check and yields state with no current page, no
     * progress and no toolbar action.
     */
    private fun updatePage(
        newPage: MiniSurveyPage?,
        isBackFromFollowingPage: Boolean = false,
        error: String? = null
    ) {
        // An "end" question is never shown; it finishes the survey instead
        if (newPage is MiniSurveyPage.Question && newPage.questionId == "end")
            // Asks the interactor for the page after the end question, so the end question itself
            // is never rendered; the result comes back through updatePage again.
            return finishMiniSurvey(newPage)

        // A multi-select question with null or empty answers cannot be answered. It gets an error
        // page with no origin, which gives a close action, and its OK button leaves through exit.
        if (newPage is MiniSurveyPage.Question.MultiSelect && newPage.answers.isNullOrEmpty()) {
            val text = resources.getString(R.string.mini_survey_ok)
            return showErrorPage(origin = null, btnText = text) {
                exit()
            }
        }
        // A Finished page leaves the current state on screen. The completion event is tagged with
        // the question page that was showing before, read from content.
        if (newPage is MiniSurveyPage.Finished) {
            sendMiniSurveyAmplitudeEvent(
                (content.currentPage as? QuestionPageContent)?.miniSurveyPage,
                eventName = "Mini Survey Completed"
            )
            return
        }
        // The start event fires only when question 0 arrives going forward. loadPreviousPage and
        // back-from-error pass isBackFromFollowingPage true, so returning to question 0 from later
        // does not repeat it.
        if (newPage is MiniSurveyPage.Question && newPage.questionNumber == 0 && !isBackFromFollowingPage) {
            sendMiniSurveyAmplitudeEvent(
                newPage,
                eventName = "Mini Survey Started"
            )
        }

        // Only question pages show progress. For example, a normalized progress of 0.456 becomes
        // 45 after multiplying by 100 and truncating.
        val percentageOfQuestionsAnswered = (newPage as? MiniSurveyPage.Question)?.let {
            getProgressPercentage(it)
        }
        // Non-question pages get an empty title instead of null.
        val chapterName = (newPage as? MiniSurveyPage.Question)?.chapterName.orEmpty()
        val content = newPage?.let { content(it, error) }

        // Replaces the whole state, so an earlier error text or selection is dropped unless passed
        // in again through error.
        this.content = MiniSurveyContent(
            pageTitle = chapterName,
            currentPage = content,
            displayedProgress = percentageOfQuestionsAnswered,
            isFinishLaterVisible = (newPage as? MiniSurveyPage.Question)?.takeIf {
                // Finish later shows only when questionNumber is above 5: 6 shows it and 5 hides
                // it. It never shows on the wellness-off completion interstitial.
                it.questionNumber > 5 && !isWellnessOffCompleteInterstitial(it)
            } != null,
            isSkipForNowVisible = false,
            toolbarNavigationAction = if (
                newPage is MiniSurveyPage.Question &&
                !isWellnessOffCompleteInterstitial(newPage)
            ) {
                // Question pages other than that interstitial get a back action, and every other
                // page gets none.
                ToolbarNavigationAction.BACK
            } else {
                null
            },
            isBackFromFollowingPage = isBackFromFollowingPage
        )
    }

    /**
     * Maps each of the six question subtypes to its view content. Any other page type throws, and
     * updatePage keeps Finished pages away by returning before this call.
     */
    private fun content(
        page: MiniSurveyPage,
        error: String?
    ): MiniSurveyPageContent {
        return when (page) {
            is MiniSurveyPage.Question.SingleSelect -> createSingleSelectContent(page, error)
            is MiniSurveyPage.Question.MultiSelect -> createMultiSelectContent(page, error)
            is MiniSurveyPage.Question.Interstitial -> createInterstitialContent(page, error)
            is MiniSurveyPage.Question.LikertScale -> createLikertScaleContent(page, error)
            is MiniSurveyPage.Question.Input -> createInputContent(page, error)
            is MiniSurveyPage.Question.DropDown -> createDropDownContent(page, error)
            else -> throw IllegalStateException()
        }
    }

    /**
     * The two unnamed nulls fill the constructor slots that follow ctaText, so the page starts
     * with nothing in them.
     */
    private fun createDropDownContent(
        page: MiniSurveyPage.Question.DropDown,
        error: String?
    ) = DropDownPageContent(
        miniSurveyPage = page,
        title = page.primaryText,
        description = page.secondaryText,
        defaultDropdownText = page.defaultDropdownText,
        image = page.image?.let { Image.FromUrl(it) },
        answers = page.answers,
        ctaText = page.ctaText,
        null,
        null,
        error = error
    )

    /**
     * A missing minRequiredInputs counts as 0, and a minimum of 0 or less is treated as already
     * satisfied. For example, null gives minimum 0 and satisfied true, while 2 gives satisfied
     * false. Validation errors start empty, and the trailing emptySet fills the last positional
     * slot.
     */
    private fun createInputContent(
        page: MiniSurveyPage.Question.Input,
        error: String?
    ) = InputPageContent(
        miniSurveyPage = page,
        title = page.primaryText,
        description = page.secondaryText,
        image = page.image?.let { Image.FromUrl(it) },
        chapterName = page.chapterName,
        isDouble = page.isDouble,
        answers = page.answers,
        ctaText = page.ctaText,
        minimumRequiredInputs = (page.minRequiredInputs ?: 0),
        areMinimumRequiredInputsSatisfied = (page.minRequiredInputs ?: 0) <= 0,
        validationErrors = emptyMap(),
        error = error,
        emptySet()
    )

    private fun createLikertScaleContent(
        page: MiniSurveyPage.Question.LikertScale,
        error: String?
    ) = LikertScalePageContent(
        miniSurveyPage = page,
        title = page.primaryText,
        description = page.secondaryText,
        answers = page.answers,
        ctaText = page.ctaText,
        error = error,
        null
    )

    /**
     * Unlike the other page types, the image id is resolved through interactor.urlForIcon. When
     * that returns null, the page has no image.
     */
    private fun createInterstitialContent(
        page: MiniSurveyPage.Question.Interstitial,
        error: String?
    ) = InterstitialPageContent(
        miniSurveyPage = page,
        title = page.primaryText,
        description = page.secondaryText,
        image = page.image?.let { id -> interactor.urlForIcon(id)?.let(Image::FromUrl) },
        ctaText = page.ctaText,
        error = error
    )

    /**
     * Like the drop-down page, the two nulls after ctaText start empty. onContinueClick later
     * fills selectedAnswerId through copy.
     */
    private fun createSingleSelectContent(
        page: MiniSurveyPage.Question.SingleSelect,
        error: String?
    ) = SingleSelectPageContent(
        miniSurveyPage = page,
        title = page.primaryText,
        description = page.secondaryText,
        image = page.image?.let { Image.FromUrl(it) },
        answers = page.answers,
        ctaText = page.ctaText,
        null,
        null,
        error = error
    )

    /**
     * The fourth constructor slot, between description and answers, is passed null.
     */
    private fun createMultiSelectContent(
        page: MiniSurveyPage.Question.MultiSelect,
        error: String?
    ) = MultiSelectPageContent(
        miniSurveyPage = page,
        title = page.primaryText,
        description = page.secondaryText,
        null,
        answers = page.answers,
        ctaText = page.ctaText,
        error = error
    )

    /**
     * The page's share of the survey done, as the whole percent the progress bar shows.
     */
    private fun getProgressPercentage(page: MiniSurveyPage.Question): Int =
        (page.progressPercentageNormalized * 100).toInt()

    /**
     * Matched by exact question id. This page hides both finish later and the toolbar back action.
     */
    private fun isWellnessOffCompleteInterstitial(page: MiniSurveyPage.Question) =
        page.questionId == "wellnessOff_interstitial_complete"

    /**
     * Asks for the page after pageContent without sending an answer, as used for the end question.
     * A null next page ends the survey through minisurveyCompleted; any other page is rendered and
     * may lead back here if it is another end question. On InteractorException the error page
     * keeps pageContent as its origin, and reload repeats this call.
     */
    internal fun finishMiniSurvey(pageContent: MiniSurveyPage.Question) {
        setLoading()
        viewModelScope.interactorLaunch {
            try {
                when (val nextPage = interactor.nextPage(
                    surveyInstanceId = pageContent.surveyInstanceId,
                    questionId = pageContent.questionId,
                    surveyId = pageContent.surveyId,
                    surveyVersion = pageContent.surveyVersion,
                    int = resources.getString(R.string.int_exception_null_metadata),
                    intQuestion = resources.getString(R.string.int_exception_null_question)
                )) {
                    null -> minisurveyCompleted()
                    else -> updatePage(nextPage)
                }
            } catch (e: InteractorException) {
                showErrorPage(origin = pageContent) {
                    finishMiniSurvey(pageContent)
                }
            }
        }
    }

    /**
     * Three outcomes. When appInfo.isUhc and the survey came from UHC as a health survey, the
     * status is set to NOT_COMPLETED and the current destination is replaced by the health profile
     * for the stored surveyId. On other UHC cases, a session-scoped DismissFragmentCallBack runs
     * if one is registered, else the screen navigates back. Otherwise it just navigates back.
     */
    private fun minisurveyCompleted() = if (appInfo.isUhc && isHealthSurveyFromUhc) {
        surveyCache.updateSurveyStatus(SurveyStatus.NOT_COMPLETED)
        navigate(
            internalDeepLink = InternalDeepLink.HealthProfileFragment(
                surveyId = surveyId,
                isFromUhc = appInfo.isUhc
            ),
            pop = Pop.CurrentDestination
        )
    } else if (appInfo.isUhc) {
        getSessionScope().getOrNull<DismissFragmentCallBack>()?.run()
            ?: navigateBack()
    } else {
        navigateBack()
    }

    /**
     * Back from a question loads the previous page when the page reports one. On the first page it
     * leaves like the non-health completion paths, without touching the survey status. Back from
     * an error page re-renders the page that failed, marked as coming back, or calls exit when the
     * error had no origin.
     */
    fun onGoBackClick(pageContent: MiniSurveyPageContent) {
        when (pageContent) {
            is QuestionPageContent -> {
                if (pageContent.miniSurveyPage.hasPreviousPage) {
                    loadPreviousPage(pageContent)
                } else {
                    if (appInfo.isUhc) {
                        getSessionScope().getOrNull<DismissFragmentCallBack>()?.run()
                            ?: navigateBack()
                    } else {
                        navigateBack()
                    }
                }
            }
            is ErrorPageContent -> {
                pageContent.origin?.let { updatePage(newPage = it, isBackFromFollowingPage = true) } ?: exit()
            }
        }
    }

    /**
     * Passes true to updatePage so a return to question 0 does not resend the start event. On
     * failure the error page keeps the page the user was on as its origin, and reload retries the
     * same step.
     */
    internal fun loadPreviousPage(pageContent: QuestionPageContent) {
        setLoading()
        viewModelScope.interactorLaunch {
            try {
                val previousPage = interactor.previousPage(
                    surveyInstanceId = pageContent.miniSurveyPage.surveyInstanceId,
                    surveyId = pageContent.miniSurveyPage.surveyId,
                    questionId = pageContent.miniSurveyPage.questionId,
                    surveyVersion = pageContent.miniSurveyPage.surveyVersion,
                    int = resources.getString(R.string.int_exception_null_metadata),
                    intQuestion = resources.getString(R.string.int_exception_null_question)
                )
                updatePage(previousPage, true)
            } catch (e: InteractorException) {
                showErrorPage(origin = pageContent.miniSurveyPage) {
                    loadPreviousPage(pageContent)
                }
            }
        }
    }

    /**
     * Written by loadInitialPage and read by minisurveyCompleted for the health-profile link.
     */
    private var surveyId: String = ""
    /**
     * Both fields are stored before the launch, so a later completion sees them even if this call
     * ends on an error page. isForce goes unchanged to initSurvey. A failure shows an error page
     * with no origin, whose back path calls exit, and reload repeats the call with the same three
     * arguments.
     */
    fun loadInitialPage(surveyId: String, isForce: Boolean, isHealthSurveyFromUhc: Boolean) {
        this@MiniSurveyViewModel.surveyId = surveyId
        this@MiniSurveyViewModel.isHealthSurveyFromUhc = isHealthSurveyFromUhc
        setLoading()
        viewModelScope.interactorLaunch {
            try {
                val page = interactor.initSurvey(
                    surveyId = surveyId,
                    intNullMetadata = resources.getString(R.string.int_exception_null_metadata),
                    intNullHandlerException = resources.getString(R.string.int_exception_null_question),
                    isForce = isForce
                )
                updatePage(page)
            } catch (e: InteractorException) {
                showErrorPage(origin = null) {
                    loadInitialPage(surveyId, isForce, isHealthSurveyFromUhc)
                }
            }
        }
    }

    fun onContinueClick(pageContent: SingleSelectPageContent, answerId: String) {
        // Only this overload stores the chosen answer in the current state before loading, so the
        // selection is part of content while the request runs.
        this.content = content.copy(currentPage = pageContent.copy(selectedAnswerId = answerId))
        setLoading()
        viewModelScope.interactorLaunch {
            try {
                // A null next page ends the survey, and any other page replaces the current one.
                when (val nextPage = interactor.nextPage(
                    surveyInstanceId = pageContent.miniSurveyPage.surveyInstanceId,
                    questionId = pageContent.miniSurveyPage.questionId,
                    surveyId = pageContent.miniSurveyPage.surveyId,
                    surveyVersion = pageContent.miniSurveyPage.surveyVersion,
                    answerId = answerId,
                    int = resources.getString(R.string.int_exception_null_metadata),
                    intQuestion = resources.getString(R.string.int_exception_null_question)
                )) {
                    null -> minisurveyCompleted()
                    else -> updatePage(nextPage)
                }
            } catch (e: InteractorException) {
                // Reload reruns the whole handler with the same answer, which stores the selection
                // again before retrying.
                showErrorPage(pageContent.miniSurveyPage) {
                    onContinueClick(pageContent = pageContent, answerId = answerId)
                }
            }
        }
    }

    /**
     * Same flow as the single-select overload, but the chosen answer is not stored in state first.
     */
    fun onContinueClick(content: LikertScalePageContent, answerId: String) {
        setLoading()
        viewModelScope.interactorLaunch {
            try {
                when (val nextPage = interactor.nextPage(
                    surveyInstanceId = content.miniSurveyPage.surveyInstanceId,
                    questionId = content.miniSurveyPage.questionId,
                    surveyId = content.miniSurveyPage.surveyId,
                    surveyVersion = content.miniSurveyPage.surveyVersion,
                    answerId = answerId,
                    int = resources.getString(R.string.int_exception_null_metadata),
                    intQuestion = resources.getString(R.string.int_exception_null_question)
                )) {
                    null -> minisurveyCompleted()
                    else -> updatePage(nextPage)
                }
            } catch (e: InteractorException) {
                showErrorPage(content.miniSurveyPage) {
                    onContinueClick(content = content, answerId = answerId)
                }
            }
        }
    }

    /**
     * Interstitial pages send no answer; the interactor is told only which question was passed.
     */
    fun onContinueClick(pageContent: InterstitialPageContent) {
        setLoading()
        viewModelScope.interactorLaunch {
            try {
                when (val nextPage = interactor.nextPage(
                    surveyInstanceId = pageContent.miniSurveyPage.surveyInstanceId,
                    questionId = pageContent.miniSurveyPage.questionId,
                    surveyId = pageContent.miniSurveyPage.surveyId,
                    surveyVersion = pageContent.miniSurveyPage.surveyVersion,
                    int = resources.getString(R.string.int_exception_null_metadata),
                    intQuestion = resources.getString(R.string.int_exception_null_question)
                )) {
                    null -> minisurveyCompleted()
                    else -> updatePage(nextPage)
                }
            } catch (e: InteractorException) {
                showErrorPage(pageContent.miniSurveyPage) {
                    onContinueClick(pageContent = pageContent)
                }
            }
        }
    }

    /**
     * All chosen ids go in one request, and the set is passed on as given with no emptiness check
     * here.
     */
    fun onContinueClick(pageContent: MultiSelectPageContent, answerIds: Set<String>) {
        setLoading()
        viewModelScope.interactorLaunch {
            try {
                when (val nextPage = interactor.nextPage(
                    surveyInstanceId = pageContent.miniSurveyPage.surveyInstanceId,
                    questionId = pageContent.miniSurveyPage.questionId,
                    surveyId = pageContent.miniSurveyPage.surveyId,
                    surveyVersion = pageContent.miniSurveyPage.surveyVersion,
                    answerIds = answerIds,
                    int = resources.getString(R.string.int_exception_null_metadata),
                    intQuestion = resources.getString(R.string.int_exception_null_question)
                )) {
                    null -> minisurveyCompleted()
                    else -> updatePage(nextPage)
                }
            } catch (e: InteractorException) {
                showErrorPage(pageContent.miniSurveyPage) {
                    onContinueClick(pageContent = pageContent, answerIds = answerIds)
                }
            }
        }
    }

    /**
     * Uses the shorter interactor.nextPage form and sends its result straight to updatePage. There
     * is no null branch for completion and no local validation, so a null result renders state
     * with no page.
     */
    fun onContinueClick(pageContent: InputPageContent, answerIds: Set<String>) {
        setLoading()
        viewModelScope.interactorLaunch {
            try {
                val nextPage = interactor.nextPage(
                    pageContent.miniSurveyPage,
                    answerIds,
                    resources.getString(R.string.int_exception_null_metadata)
                )
                updatePage(nextPage)
            } catch (e: InteractorException) {
                showErrorPage(origin = pageContent.miniSurveyPage) {
                    onContinueClick(pageContent, answerIds)
                }
            }
        }
    }

    /**
     * Checks the answers locally before any request. If the minimum count, the required ids or
     * field validation fail, an error page with this page as its origin is shown and nothing is
     * sent.
     */
    fun onContinueClick(
        pageContent: InputPageContent,
        answersById: Map<String, String>
    ) {
        setLoading()
        viewModelScope.interactorLaunch {
            if (!canSubmitAnswers(pageContent, answersById)) {
                showErrorPage(origin = pageContent.miniSurveyPage) {
                    onContinueClick(
                        pageContent = pageContent,
                        answersById = answersById
                    )
                }
                return@interactorLaunch
            }

            try {
                val nextPage = interactor.nextPage(
                    params = pageContent.miniSurveyPage,
                    userInputs = answersById,
                    intQuestion = resources.getString(R.string.int_exception_null_question),
                    int = resources.getString(R.string.int_exception_null_metadata)
                )
                updatePage(nextPage)
            } catch (e: InteractorException) {
                showErrorPage(origin = pageContent.miniSurveyPage) {
                    onContinueClick(
                        pageContent = pageContent,
                        answersById = answersById
                    )
                }
            }
        }
    }

    /**
     * Gives the view the shared check-your-answers text.
     */
    fun getErrorMsg(): String {
        return checkYourAnswersErrorText
    }

    /**
     * Re-renders the same question with an error line instead of moving on. Because updatePage
     * builds fresh content, a selection held in the old state is not carried over.
     */
    fun onNoSelectionError(
        content: QuestionPageContent,
        errorMsg: String
    ) {
        updatePage(newPage = content.miniSurveyPage, error = errorMsg)
    }

    /**
     * Same local checks and request flow as the map overload, with isTextArea forwarded to the
     * interactor and kept for the retry.
     */
    fun onContinueClick(
        pageContent: InputPageContent,
        answersById: Map<String, String>,
        isTextArea: Boolean
    ) {
        setLoading()
        viewModelScope.interactorLaunch {
            if (!canSubmitAnswers(pageContent, answersById)) {
                showErrorPage(origin = pageContent.miniSurveyPage) {
                    onContinueClick(
                        pageContent = pageContent,
                        answersById = answersById,
                        isTextArea = isTextArea
                    )
                }
                return@interactorLaunch
            }
            try {
                val nextPage = interactor.nextPage(
                    params = pageContent.miniSurveyPage,
                    userInputs = answersById,
                    intQuestion = resources.getString(R.string.int_exception_null_question),
                    isTextArea = isTextArea,
                    int = resources.getString(R.string.int_exception_null_metadata)
                )
                updatePage(nextPage)
            } catch (e: InteractorException) {
                showErrorPage(origin = pageContent.miniSurveyPage) {
                    onContinueClick(
                        pageContent = pageContent,
                        answersById = answersById,
                        isTextArea = isTextArea
                    )
                }
            }
        }
    }

    /**
     * Sends a single answer id with the same completion handling as the single-select overload,
     * but does not store the selection in state.
     */
    fun onContinueClick(pageContent: DropDownPageContent, answerId: String) {
        setLoading()
        viewModelScope.interactorLaunch {
            try {
                when (val nextPage = interactor.nextPage(
                    surveyInstanceId = pageContent.miniSurveyPage.surveyInstanceId,
                    questionId = pageContent.miniSurveyPage.questionId,
                    surveyId = pageContent.miniSurveyPage.surveyId,
                    surveyVersion = pageContent.miniSurveyPage.surveyVersion,
                    answerId = answerId,
                    int = resources.getString(R.string.int_exception_null_metadata),
                    intQuestion = resources.getString(R.string.int_exception_null_question)
                )) {
                    null -> minisurveyCompleted()
                    else -> updatePage(nextPage)
                }
            } catch (e: InteractorException) {
                showErrorPage(pageContent.miniSurveyPage) {
                    onContinueClick(pageContent = pageContent, answerId = answerId)
                }
            }
        }
    }

    /**
     * Blank and whitespace-only answers are removed, so they never reach validate. Only answers of
     * type MiniSurveyAnswer.Input are checked, and validationCache is passed along with them.
     */
    fun findValidationErrors(
        pageContent: InputPageContent,
        answersById: Map<String, String>
    ): Map<String, Set<ValidationError>> {
        val nonBlankInputs = answersById.filter { it.value.isNotBlank() }
        val inputAnswers = pageContent.answers.filterIsInstance<MiniSurveyAnswer.Input>()
        return inputAnswers.validate(nonBlankInputs, validationCache)
    }

    /**
     * Returns false as soon as the minimum or required-id rule fails, and skips validation in that
     * case. Otherwise it is true only when every error set is empty, which also holds when the map
     * has no entries.
     */
    fun canSubmitAnswers(
        pageContent: InputPageContent,
        answersById: Map<String, String>
    ): Boolean {
        if (areMinimumRequiredInputsViolated(pageContent, answersById)) {
            return false
        }
        val validationErrors = findValidationErrors(pageContent, answersById)
        return validationErrors.values.all { set -> set.isEmpty() }
    }

    /**
     * Example: a minimum of 2 with answers a to "x" and b to " " leaves one non-blank input, and 1
     * is less than 2, so the rule is violated. Because of the short-circuit or, the required ids
     * are computed only when the count check passes. Any required id missing from the non-blank
     * keys also violates the rule.
     */
    private fun areMinimumRequiredInputsViolated(
        pageContent: InputPageContent,
        answersById: Map<String, String>
    ): Boolean {
        val nonBlankInputs = answersById.filter { it.value.isNotBlank() }
        val requiredIds by lazy {
            RequiredInputIds(pageContent)()
        }
        return nonBlankInputs.size < pageContent.minimumRequiredInputs ||
            !nonBlankInputs.keys.containsAll(requiredIds)
    }

    /**
     * Replaces the whole state with an error page that has no title, no progress and no finish
     * later. A null origin gives a close action and nothing to go back to. A non-null origin gives
     * a back action, and onGoBackClick uses that origin to re-render the page.
     */
    private fun showErrorPage(
        origin: MiniSurveyPage?,
        btnText: String = resources.getString(R.string.mini_survey_error_page_reload),
        onReloadAction: () -> Unit,
    ) {
        val errorPage = ErrorPageContent(
            origin = origin,
            btnText = btnText,
            onReloadClick = onReloadAction,
            title = resources.getMiniSurveyErrorPageTitle(),
            body = resources.getMiniSurveyErrorPageBody()
        )
        // Keyed only on whether an origin exists, matching the back handling in onGoBackClick.
        val navigationAction = when (origin) {
            null -> ToolbarNavigationAction.CLOSE
            else -> ToolbarNavigationAction.BACK
        }
        content = MiniSurveyContent(
            pageTitle = "",
            currentPage = errorPage,
            displayedProgress = null,
            isFinishLaterVisible = false,
            isSkipForNowVisible = false,
            toolbarNavigationAction = navigationAction,
            isBackFromFollowingPage = false
        )
    }

    /**
     * Upper bound on the number of entries in validationCache.
     */
    private val validMaxCount = 100

    /**
     * Keyed by a pair of input constraints and input text, and handed to validate. Once 100
     * entries are held, the least recently used one is evicted. It is declared after init, which
     * is fine because only methods called after construction read it.
     */
    private val validationCache = LruCache<Pair<InputConstraints, String>, Set<ValidationError>>(validMaxCount)
}
