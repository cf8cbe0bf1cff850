/*
 * Builds the health profile screen's content and handles its navigation, analytics and tooltip
 * actions. loadData fetches the profile and the age-config flag in parallel, then takes one of two
 * paths on appInfo.isUhc. The isUhc path retries zero health scores and always uses the health
 * score layout. The other path reads the user profile, applies the partner and affiliation
 * blocklists, and shows a take-survey state until the survey is completed. toUiModel and its
 * biometric helpers turn HealthProfileData into an ordered item list, and each load replaces
 * content as a whole. healthScoreConfigOn is set by each load and read by toUiModel and
 * goToHeathFactor, so both follow the most recent load.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.calrovo.galvovan.analytic.interactor.core.properties.AdditionalProperties
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageName
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.analytic.interactor.core.properties.UiElementName
import com.calrovo.galvovan.analytic.interactor.core.properties.UiSection
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.ext.containsIgnoreCase
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.PartnerClientConfig
import com.calrovo.galvovan.common.model.ProductAuthorizationConfig
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.LoadingUi
import com.calrovo.galvovan.common.ui.Pop
import com.calrovo.galvovan.common.ui.navigation.FtueUtil
import com.calrovo.galvovan.ftue.interactor.FtueStep
import com.calrovo.galvovan.healthprofile.interactor.HealthProfileInteractor
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileBiometric
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileData
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileLifestyle
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.adapter.Biometrics
import com.calrovo.galvovan.healthprofile.presentation.adapter.RangeDescription
import com.calrovo.galvovan.healthprofile.presentation.dialog.HealthProfileTooltipDialogFragment
import com.calrovo.galvovan.healthprofile.presentation.util.checkInvalidInformation
import com.calrovo.galvovan.healthprofile.presentation.util.checkInvalidRangeDescription
import com.calrovo.galvovan.healthprofile.presentation.util.getYourNumbersSource
import com.calrovo.galvovan.healthprofile.presentation.util.inchToFeetInch
import com.calrovo.galvovan.sharedpreferences.FeatureFlagsMemoryPref
import com.calrovo.galvovan.sharedpreferences.HealthProfilePref
import com.calrovo.galvovan.survey.interactor.SurveyInteractor
import com.calrovo.galvovan.survey.interactor.SurveyLabel
import com.calrovo.galvovan.survey.interactor.SurveyState
import com.calrovo.galvovan.user.interactor.UserInteractor
import com.calrovo.galvovan.user.interactor.UserProfileData
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * The constructor flags isFtue and isPostSurvey together decide whether survey buttons appear, how
 * back presses are handled and how FTUE steps are completed. surveyId and surveyHeader are only
 * passed on to the mini survey destination in goToSurvey.
 */
class HealthProfileViewModel(
    internal val healthInteractor: HealthProfileInteractor,
    internal val surveyInteractor: SurveyInteractor,
    private val userInteractor: UserInteractor,
    internal val resources: Resources,
    private val productAuthorizationConfig: ProductAuthorizationConfig,
    private val partnerClientConfig: PartnerClientConfig,
    isFtue: Boolean,
    private val isPostSurvey: Boolean,
    private val featureFlagsMemoryPref: FeatureFlagsMemoryPref,
    private val healthProfilePref: HealthProfilePref,
    private val surveyId: String,
    private val surveyHeader: String,
    private val appInfo: AppInfo
) : BaseViewModel<HealthProfileContent>(HealthProfileContent(healthProfileItemList = emptyList())) {

    /**
     * Holds the user profile from the most recent load that took the non-isUhc path. It stays null
     * on the isUhc path. It supplies the blocklist targets and the displayed first name.
     */
    private var userData: UserProfileData? = null

    /**
     * Says whether the health score layout is active. It starts false and is forced true on the
     * isUhc path; otherwise the blocklist check sets it. toUiModel, goToHeathFactor and both
     * content builders read it, so anything that runs before the first load finishes sees false.
     */
    private var healthScoreConfigOn = false

    /**
     * Counts zero-score reloads on the isUhc path. This class only ever increments it, so the
     * limit of three applies to the whole life of the view model, not to each refresh. Once three
     * retries have happened, later zero scores are shown as they arrive.
     */
    private var hpDatactr = 0

    /**
     * Holds a snapshot of the pref taken at the start of each load. The pref is cleared straight
     * after it is read, so only the first load after it was set, and its zero-score retries, see true.
     */
    private var isFromHealthFactorLoaded = false

    /**
     * Reports the snapshot, not the pref itself, because each load clears the pref before its
     * network calls start.
     */
    fun isHealthFactorLoaded() = isFromHealthFactorLoaded

    init {
        // Copies the constructor flag into the inherited isFtue property, which the navigation
        // methods, the back handling and toUiModel all read.
        this.isFtue = isFtue
    }

    /**
     * First load for the view; onboarding adds the delay and the forced refresh described in
     * loadData.
     */
    fun onViewCreated(onboarding: Boolean) {
        loadData(false, onboarding)
    }

    /**
     * Each call launches its own coroutine. When two calls are in flight, each assigns content,
     * and the one that finishes last is what the screen shows.
     */
    fun loadData(forceRefresh: Boolean, onboarding: Boolean = false) {
        // forceRefresh passed to interactorLaunch is true when either flag is set. For example,
        // onViewCreated(true) calls loadData(false, true), and the launch is still forced because
        // onboarding is true.
        viewModelScope.interactorLaunch(forceRefresh = forceRefresh || onboarding) {
            setLoading()

            if (onboarding) {
                // On the onboarding load, the loading state is already showing and the method
                // waits 5000 ms before fetching anything.
                delay(5000)
            }

            // Takes the snapshot and clears the pref before either fetch starts. A later
            // pull-to-refresh therefore sees false, unless the retry path below writes the
            // snapshot back.
            healthProfilePref.healthFactorLoaded.apply {
                isFromHealthFactorLoaded = get()
                set(false)
            }

            // Both requests start at once. Any later await on the same Deferred returns its stored
            // outcome instead of fetching again, so the profile is requested only once per load.
            val healthProfileDataDeferred = async { healthInteractor.getHealthProfile() }
            val rallyAgeConfigDeferred = async { healthInteractor.getRallyAgeConfig() }

            // On this path the health score layout is always on, and no user profile, survey state
            // or avatar is fetched.
            if (appInfo.isUhc) {
                healthScoreConfigOn = true
                // Set when a retry has been launched, so that this run stops without touching
                // content and leaves that to the retry.
                var skip = false
                try {

                    // If the profile fetch fails, this try only logs the failure. The same
                    // Deferred is awaited again while content is built below, and that await is
                    // outside this try.
                    val data = healthProfileDataDeferred.await()
                    // A zero health score is reloaded a limited number of times
                    if (data?.userFacts?.healthScore?.value == 0.0) {
                        // With a zero score on every load, hpDatactr goes 0→1→2→3 over three
                        // reloads after the first. The fourth load finds hpDatactr at 3, falls
                        // through and shows the zero score. A null userFacts or a null score is
                        // not equal to 0.0, so it is shown at once.
                        if (hpDatactr < 3) {
                            // After a 2000 ms pause, the snapshot is written back to the pref so
                            // the retry's own read-and-clear sees the value this run saw; without
                            // that step, isHealthFactorLoaded would turn false on the retry. The
                            // retry is a new coroutine with forceRefresh true and no onboarding
                            // delay.
                            delay(2000)
                            skip = true
                            hpDatactr++
                            healthProfilePref.healthFactorLoaded.set(isFromHealthFactorLoaded)
                            loadData(true)
                        }
                    }
                } catch (e: Exception) {
                    // Only exceptions from the await or the zero check above reach this block; the
                    // load then carries on as if the score were non-zero.
                    Timber.w(e, "Failed to parse Health Profile Data")
                }
                // Clears the loading state this run set; the retry sets its own loading state when
                // it starts.
                if (skip) {
                    hideLoading()
                    return@interactorLaunch
                }

                // healthScoreConfigOn was just set to true on this path, so both score flags in
                // the content below are true.
                val isHealthScoreFlagOn = healthScoreConfigOn
                // Username and avatar are empty and the label is fixed to health_survey, because
                // this path never adds the user-data header and never fetches the survey label.
                // The age-config flag is shown only if the fetched flag is true, wellness is
                // enabled and the partner config is not a scan.
                content = (
                    HealthProfileContent(
                        healthProfileItemList = healthProfileDataDeferred.await()?.toUiModel(
                            username = "",
                            avatarUrl = "",
                            labelRes = R.string.health_survey,
                        ).orEmpty(),
                        rallyageConfigOn = rallyAgeConfigDeferred.await() &&
                            productAuthorizationConfig.wellnessEnabled &&
                            !partnerClientConfig.isScan,
                        healthScoreConfigOn = healthScoreConfigOn,
                        retakeButtonText = resources.getString(R.string.retake_survey),
                        userName = "",
                        isHaScoreEnable = isHealthScoreFlagOn
                    )
                )
                hideLoading()
                return@interactorLaunch
            } else {
                // The user profile is awaited before the survey calls start, while the health
                // profile and age-config requests keep running in the background.
                userData = userInteractor.userProfile()
                // The health score layout is on only when a profile exists and neither its primary
                // partner nor its primary affiliation is found in the matching feature-flag
                // blocklist. A missing blocklist counts as no match, and a missing profile turns
                // the layout off. For example, a partner blocklist that contains the user's
                // primaryPartner gives false even when the affiliation list is null.
                healthScoreConfigOn = userData?.let { userData ->
                    val isPartnerInBlocklist = featureFlagsMemoryPref.blocklistPartnerForHAScore?.let {
                        it.containsIgnoreCase(
                            target = userData.primaryPartner
                        )
                    } ?: false
                    val isAffliationInBlocklist = featureFlagsMemoryPref.blocklistAffiliationForHAScore?.let {
                        it.containsIgnoreCase(
                            target = userData.primaryAffiliation
                        )
                    } ?: false
                    if (isPartnerInBlocklist || isAffliationInBlocklist) {
                        false
                    } else {
                        true
                    }
                } ?: false

                // State and label are requested together, but the label is only awaited once the
                // survey is known to be completed.
                val surveyStateDeferred = async { surveyInteractor.surveyState() }
                val surveyLabelDeferred = async { surveyInteractor.surveyLabel() }
                val surveyState = surveyStateDeferred.await()
                // Enum constants are single instances, so this identity check behaves like !=. Any
                // state other than COMPLETED shows an empty list, the take_survey button text and
                // survey_completed false. The profile, age-config and label results of this run
                // are then left unused.
                if (surveyState !== SurveyState.COMPLETED) {
                    content = (
                        HealthProfileContent(
                            healthProfileItemList = emptyList(),
                            survey_completed = false,
                            retakeButtonText = resources.getString(R.string.take_survey),
                        )
                    )
                    hideLoading()
                    return@interactorLaunch
                }

                val surveyLabel = surveyLabelDeferred.await()
                // A when used as a value over an enum must be exhaustive. A new SurveyLabel
                // constant will therefore not compile until it is handled here and in the button
                // text below.
                val labelRes = when (surveyLabel) {
                    SurveyLabel.HEALTH_SURVEY -> R.string.health_survey
                    SurveyLabel.HEALTH_ASSESSMENT -> R.string.health_assessment
                }
                // The avatar is fetched only for completed surveys and falls back to an empty
                // string wherever it is used. The first name goes to toUiModel with orEmpty but to
                // userName as a possibly null value.
                val avatarUrl = healthInteractor.getCurrentAvatarUrl()
                val username = userData?.firstName
                val isHealthScoreShown = healthScoreConfigOn
                // The item list gets the real first name, avatar and label. The button text
                // follows the same label: retake_survey for HEALTH_SURVEY,
                // retake_health_assessment for HEALTH_ASSESSMENT.
                content = (
                    HealthProfileContent(
                        healthProfileItemList = healthProfileDataDeferred.await()?.toUiModel(
                            username = userData?.firstName.orEmpty(),
                            avatarUrl = avatarUrl.orEmpty(),
                            labelRes = labelRes,
                        ).orEmpty(),
                        rallyageConfigOn = rallyAgeConfigDeferred.await() &&
                            productAuthorizationConfig.wellnessEnabled &&
                            !partnerClientConfig.isScan,
                        healthScoreConfigOn = healthScoreConfigOn,
                        retakeButtonText = when (surveyLabel) {
                            SurveyLabel.HEALTH_SURVEY -> resources.getString(R.string.retake_survey)
                            SurveyLabel.HEALTH_ASSESSMENT -> resources.getString(R.string.retake_health_assessment)
                        },
                        avatarUrl = avatarUrl.orEmpty(),
                        userName = username,
                        isHaScoreEnable = isHealthScoreShown
                    )
                )
                hideLoading()
            }
        }
    }

    /**
     * Leaves the FTUE by marking the health profile step as skipped, logging the page navigation
     * and page view, then navigating to the destination the FTUE interactor returns while popping
     * this screen. In FTUE the loading state is full screen; otherwise it is the default one.
     */
    fun goToDashboard() {
        viewModelScope.interactorLaunch {
            setLoading(if (isFtue) LoadingUi.FullScreen else LoadingUi.Default())
            val amplitudeEventInfo = AmplitudeEventInfo(
                screenName = PageName.FTUE_HEALTH_PROFILE_DASHBOARD.pagename,
                pageTags = listOf(PageTag.FTUE),
                clickInfo = ClickInfo(
                    UiSection.TAB_BAR,
                    uiElementName = UiElementName.FTUE
                )
            )
            analyticInteractor.onPageNav(amplitudeEventInfo)
            trackPageShown(pageId = "zaldatix:rally app:accounts:FTUE.HealthProfile.Dashboard")
            // completeStep must run before navigate, because the deep link is built from the
            // screen it returns.
            val destination =
                ftueInteractor.completeStep(FtueStep.HEALTH_PROFILE.stepName, skipped = true)
            navigate(
                FtueUtil.getFtueDeepLink(screen = destination, isFtue = isFtue),
                Pop.CurrentDestination
            )
        }
    }

    /**
     * Works like goToDashboard, except that the step is completed without the skipped flag and the
     * deep link also carries isFromSurvey from isPostSurvey. The current destination is popped
     * only in FTUE; outside FTUE this screen stays on the back stack.
     */
    fun setAGoal() {
        viewModelScope.interactorLaunch {
            setLoading(if (isFtue) LoadingUi.FullScreen else LoadingUi.Default())

            val amplitudeEventInfo = AmplitudeEventInfo(
                screenName = PageName.FTUE_HEALTH_PROFILE_GOALS_SELECTION.pagename,
                pageTags = listOf(PageTag.FTUE),
                clickInfo = ClickInfo(UiSection.TAB_BAR, UiElementName.FTUE),
            )
            analyticInteractor.onPageNav(amplitudeEventInfo)
            trackPageShown(pageId = "zaldatix:rally app:accounts:FTUE.HealthProfile.GoalSelection")
            val destination = ftueInteractor.completeStep(FtueStep.HEALTH_PROFILE.stepName)
            navigate(
                FtueUtil.getFtueDeepLink(
                    screen = destination,
                    isFtue = isFtue,
                    isFromSurvey = isPostSurvey
                ), if (isFtue) Pop.CurrentDestination else null
            )
        }
    }

    /**
     * The isUhc path opens the mini survey inside the nav graph with force set and keeps this
     * screen on the back stack. The other path uses the survey deep link and pops this screen.
     */
    fun goToSurvey() {
        if (appInfo.isUhc) {
            navigate(HealthProfileFragmentDirections.toMiniSurvey(surveyId = surveyId,
                surveyHeader = surveyHeader,
                force = true
                ))
        } else {
            navigate(
                InternalDeepLink.Survey(),
                Pop.CurrentDestination
            )
        }
    }

    /**
     * Both paths pass the same data. Acuity is sent as its string form, and the health score flag
     * is whatever the last load left in healthScoreConfigOn. Inside each branch the isUhc argument
     * is a constant: true in the directions call and false in the deep link.
     */
    fun goToHeathFactor(healthFactor: HealthProfileLifestyle) {
        if (appInfo.isUhc) {
            navigate(HealthProfileFragmentDirections.toHealthFactorDetail(healthFactor.indicator,
                healthFactor.title, healthFactor.acuity.toString(), healthFactor.description,
                healthScoreConfigOn, appInfo.isUhc
                ))
        } else {
            navigate(
                InternalDeepLink.HealthFactory(
                    indicator = healthFactor.indicator,
                    title = healthFactor.title,
                    acuity = healthFactor.acuity.toString(),
                    description = healthFactor.description,
                    isHaScoreEnable = healthScoreConfigOn,
                    isFromUhc = appInfo.isUhc
                )
            )
        }
    }

    fun goToAvatarScreen() {
        navigate(InternalDeepLink.Avatar)
    }

    fun goToDashboardIfNotFinishSurvey() {
        navigate(InternalDeepLink.Dashboard)
    }

    /**
     * Screen name and tags come from the isFtue argument, not from the view model's own flag. True
     * gives the onboarding name with the HEALTH_PROFILE and FTUE tags; false gives the recurring
     * name with only HEALTH_PROFILE.
     */
    fun amplitudeHealthProfilePageNav(isFtue: Boolean) = viewModelScope.interactorLaunch {
        val ampHealthProfileRecurring = AmplitudeEventInfo(
            screenName = (if (isFtue) PageName.HEALTH_PROFILE_ONBOARDING else PageName.HEALTH_PROFILE_RECURRING).pagename,
            pageTags = if (isFtue) listOf(
                PageTag.HEALTH_PROFILE,
                PageTag.FTUE,
            ) else listOf(PageTag.HEALTH_PROFILE),
            clickInfo = ClickInfo(UiSection.TAB_BAR, UiElementName.HEALTH_PROFILE),
        )
        analyticInteractor.onPageNav(ampHealthProfileRecurring)
    }

    /**
     * The detail page event carries the factor type as an extra property and is followed by a
     * page-view track.
     */
    fun amplitudeHealthFactorDetail(healthFactorType: String) = viewModelScope.interactorLaunch {
        val ampHealthProfileDetail = AmplitudeEventInfo(
            screenName = PageName.HEALTH_PROFILE_DETAIL.pagename,
            pageTags = listOf(PageTag.HEALTH_PROFILE),
            clickInfo = ClickInfo(UiSection.TAB_BAR, UiElementName.HEALTH_PROFILE),
            additionalProperties = mapOf(AdditionalProperties.HEALTH_FACTOR_TYPE.property to healthFactorType)
        )
        analyticInteractor.onPageNav(ampHealthProfileDetail)
        trackPageShown(pageId = "zaldatix:rally app:dashboard:HealthProfile.Detail")
    }

    /**
     * Builds items in a fixed order. In the health score layout: the user data header (non-isUhc
     * only), then user facts when both userFacts and conditions exist. Otherwise: age content
     * always, then health factors when conditions exist. Either way, these are followed by a
     * your-numbers header with the biometric items, then legal text in the health score layout
     * only. For example, score layout, non-isUhc, facts and conditions present and only blood
     * pressure data gives UserData, UserFacts, YourNumberHeader, BloodPressure, LegalText.
     */
    fun HealthProfileData.toUiModel(
        username: String,
        avatarUrl: String,
        @StringRes labelRes: Int
    ): List<HealthProfileItemContent> {
        val contents = mutableListOf<HealthProfileItemContent>()
        if (healthScoreConfigOn) {
            if (!appInfo.isUhc) {
                contents.add(
                    UserDataContent(
                        avatarUrl = avatarUrl,
                        userName = username,
                    )
                )
            }
            // If userFacts or conditions is missing, the whole facts card is dropped; there is no
            // partial card.
            userFacts?.let { userFact ->
                conditions?.let { condition ->
                    contents.add(
                        UserFactsContent(
                            healthScore = userFact.healthScore,
                            showSurveyButton = !isFtue && !isPostSurvey,
                            stateOfMindScore = userFact.stateOfMindScore,
                            nicotineScore = userFact.nicotineScore,
                            exerciseScore = userFact.exerciseScore,
                            dietScore = userFact.dietScore,
                            biometricScore = userFact.biometricScore,
                            alcoholScore = userFact.alcoholScore,
                            sleepScore = userFact.sleepScore,
                            weightScore = userFact.weightScore,
                            stressScore = userFact.stressScore,
                            conditions = condition,
                        )
                    )
                }
            }
        } else {
            // showSurvey follows the same rule as showSurveyButton above: it is hidden during FTUE
            // and right after a survey.
            contents.add(
                RallyAgeContent(
                    rallyAge = rallyAge,
                    realAge = realAge,
                    showSurvey = !isFtue && !isPostSurvey,
                )
            )
            conditions?.let { condition ->
                contents.add(
                    HealthFactorsContent(
                        lifestyle = lifestyle,
                        conditions = condition
                    )
                )
            }
        }
        // The header is added only when at least one helper returns content, so a non-empty
        // biometric list with no matched or valued readings adds nothing. Items always come in the
        // order BMI, blood pressure, cholesterol, blood sugar, whatever the order of the list.
        biometric?.takeIf { it.isNotEmpty() }?.let { biometric ->
            val items = listOfNotNull(
                biometric.bmiContentOrNull(labelRes),
                biometric.bloodPressureContentOrNull(labelRes),
                biometric.cholesterolContentOrNull(labelRes),
                biometric.bloodSugarContentOrNull(labelRes)
            )
            if (items.isNotEmpty()) {
                contents.add(YourNumberHeader)
                contents.addAll(items)
            }
        }
        if (healthScoreConfigOn) {
            contents.add(LegalText)
        }
        return contents
    }

    /**
     * Returns null unless there is a BMI indicator with a title and a BMI index reading with a
     * value. Height and weight are optional extras read from the same indicator's acuities.
     */
    private fun List<HealthProfileBiometric>.bmiContentOrNull(@StringRes labelRes: Int): BmiContent? {
        // Indicators and labels are matched by case-insensitive substring, and the first match is
        // taken. Each label is tried against both the spanish and the value form of its Biometrics
        // entry.
        val bmi = firstOrNull { it.indicator.contains(Biometrics.BMI.value, true) }
        val bmiIndex = bmi?.acuities?.firstOrNull {
            it.label.contains(Biometrics.BMI_INDEX.spanish, true) || it.label.contains(
                Biometrics.BMI_INDEX.value,
                true
            )
        }
        return if (bmi?.title != null && bmiIndex != null && bmiIndex.value != null) {
            val bmiContent = BmiContent()
            val height = bmi.acuities.firstOrNull {
                it.label.contains(Biometrics.HEIGHT.spanish, true) || it.label.contains(
                    Biometrics.HEIGHT.value,
                    true
                )
            }
            val weight = bmi.acuities.firstOrNull {
                it.label.contains(Biometrics.WEIGHT.spanish, true) || it.label.contains(
                    Biometrics.WEIGHT.value,
                    true
                )
            }
            // Range text is kept only when checkInvalidRangeDescription does not reject it;
            // rangeToImage looks up the icon separately from the raw description. Dates fill
            // update_date_format as month, day, year. The source line wraps the resource chosen by
            // getYourNumbersSource from the reading's source and labelRes.
            bmiContent.bmi = YourNumberItemData(
                value = "${bmiIndex.value}",
                range = bmiIndex.description.takeIf {
                    !checkInvalidRangeDescription(
                        it.orEmpty()
                    )
                },
                rangeImage = bmiIndex.description.rangeToImage(),
                lastUpdate = bmiIndex.date?.let {
                    resources.getString(
                        R.string.update_date_format,
                        it.monthValue,
                        it.dayOfMonth,
                        it.year
                    )
                },
                source = resources.getString(
                    R.string.source,
                    resources.getString(getYourNumbersSource(bmiIndex.source, labelRes))
                )
            )
            // Height is shown only when checkInvalidInformation accepts its description, and it
            // never has a range or an icon. Its value is converted with toInt(), with 0 when
            // absent, and the first two elements returned by inchToFeetInch fill height_format.
            if (height != null && !checkInvalidInformation(height.description))
                bmiContent.height = YourNumberItemData(
                    value = resources.getString(
                        R.string.height_format,
                        inchToFeetInch(height.value?.toInt() ?: 0)[0],
                        inchToFeetInch(height.value?.toInt() ?: 0)[1]
                    ),
                    range = null,
                    rangeImage = null,
                    lastUpdate = height.date?.let {
                        resources.getString(
                            R.string.update_date_format,
                            it.monthValue,
                            it.dayOfMonth,
                            it.year
                        )
                    },
                    source = resources.getString(
                        R.string.source,
                        resources.getString(getYourNumbersSource(height.source, labelRes))
                    )
                )
            // Weight follows the same rule as height but shows its value's own string form, with
            // no conversion.
            if (weight != null && !checkInvalidInformation(weight.description))
                bmiContent.weight = YourNumberItemData(
                    value = "${weight.value}",
                    range = null,
                    rangeImage = null,
                    lastUpdate = weight.date?.let {
                        resources.getString(
                            R.string.update_date_format,
                            it.monthValue,
                            it.dayOfMonth,
                            it.year
                        )
                    },
                    source = resources.getString(
                        R.string.source,
                        resources.getString(getYourNumbersSource(weight.source, labelRes))
                    )
                )
            bmiContent
        } else null
    }

    /**
     * Returns null unless the indicator has a title and at least one of systolic and diastolic has
     * a value. Each half is filled on its own, so a reading with only a systolic value gives
     * content whose diastolic is never assigned.
     */
    private fun List<HealthProfileBiometric>.bloodPressureContentOrNull(@StringRes labelRes: Int): BloodPressureContent? {
        val bloodPressure = firstOrNull { it.indicator.contains(Biometrics.BLOOD_PRESSURE.value, true) }
        return if (bloodPressure?.title != null) {
            val systolic = bloodPressure.acuities.firstOrNull {
                it.label.contains(Biometrics.SYSTOLIC.spanish, true) || it.label.contains(
                    Biometrics.SYSTOLIC.value,
                    true
                )
            }
            val diastolic = bloodPressure.acuities.firstOrNull {
                it.label.contains(Biometrics.DIASTOLIC.spanish, true) || it.label.contains(
                    Biometrics.DIASTOLIC.value,
                    true
                )
            }
            if (systolic?.value != null || diastolic?.value != null) {
                val bloodPressureContent = BloodPressureContent()
                if (systolic?.value != null) {
                    // Blood pressure values go through toInt() before display, while cholesterol
                    // and blood sugar values keep their own string form.
                    bloodPressureContent.systolic = YourNumberItemData(
                        value = "${systolic.value?.toInt()}",
                        range = systolic.description.takeIf {
                            !checkInvalidRangeDescription(
                                it.orEmpty()
                            )
                        },
                        rangeImage = systolic.description.rangeToImage(),
                        lastUpdate = systolic.date?.let {
                            resources.getString(
                                R.string.update_date_format,
                                it.monthValue,
                                it.dayOfMonth,
                                it.year
                            )
                        },
                        source = resources.getString(
                            R.string.source,
                            resources.getString(getYourNumbersSource(systolic.source, labelRes))
                        )
                    )
                }
                if (diastolic?.value != null) {
                    bloodPressureContent.diastolic = YourNumberItemData(
                        value = "${diastolic.value?.toInt()}",
                        range = diastolic.description.takeIf {
                            !checkInvalidRangeDescription(
                                it.orEmpty()
                            )
                        },
                        rangeImage = diastolic.description.rangeToImage(),
                        lastUpdate = diastolic.date?.let {
                            resources.getString(
                                R.string.update_date_format,
                                it.monthValue,
                                it.dayOfMonth,
                                it.year
                            )
                        },
                        source = resources.getString(
                            R.string.source,
                            resources.getString(getYourNumbersSource(diastolic.source, labelRes))
                        )
                    )
                }
                bloodPressureContent
            } else null
        } else null
    }

    /**
     * Same shape as blood pressure, for fasting glucose and A1C: null unless the indicator has a
     * title and at least one of the two has a value.
     */
    private fun List<HealthProfileBiometric>.bloodSugarContentOrNull(@StringRes labelRes: Int): BloodSugarContent? {
        val bloodSugar = firstOrNull { it.indicator.contains(Biometrics.BLOOD_SUGAR.value, true) }
        return if (bloodSugar?.title != null) {
            val fastingGlucose = bloodSugar.acuities.firstOrNull {
                it.label.contains(Biometrics.BLOOD_SUGAR_FASTING_GLUCOSE.spanish, true)
                        || it.label.contains(Biometrics.BLOOD_SUGAR_FASTING_GLUCOSE.value, true)
            }
            val a1c = bloodSugar.acuities.firstOrNull {
                it.label.contains(Biometrics.BLOOD_SUGAR_A1C.spanish, true)
                        || it.label.contains(Biometrics.BLOOD_SUGAR_A1C.value, true)
            }
            if (fastingGlucose?.value != null || a1c?.value != null) {
                val bloodSugarContent = BloodSugarContent()
                if (fastingGlucose?.value != null) {
                    bloodSugarContent.fastingGlucose = YourNumberItemData(
                        value = "${fastingGlucose.value}",
                        range = fastingGlucose.description.takeIf {
                            !checkInvalidRangeDescription(
                                it.orEmpty()
                            )
                        },
                        rangeImage = fastingGlucose.description.rangeToImage(),
                        lastUpdate = fastingGlucose.date?.let {
                            resources.getString(
                                R.string.update_date_format,
                                it.monthValue,
                                it.dayOfMonth,
                                it.year
                            )
                        },
                        source = resources.getString(
                            R.string.source,
                            resources.getString(getYourNumbersSource(fastingGlucose.source, labelRes))
                        )
                    )
                }
                if (a1c?.value != null) {
                    bloodSugarContent.a1c = YourNumberItemData(
                        value = "${a1c.value}",
                        range = a1c.description.takeIf { !checkInvalidRangeDescription(it.orEmpty()) },
                        rangeImage = a1c.description.rangeToImage(),
                        lastUpdate = a1c.date?.let {
                            resources.getString(
                                R.string.update_date_format,
                                it.monthValue,
                                it.dayOfMonth,
                                it.year
                            )
                        },
                        source = resources.getString(
                            R.string.source,
                            resources.getString(getYourNumbersSource(a1c.source, labelRes))
                        )
                    )
                }
                bloodSugarContent
            } else null
        } else null
    }

    /**
     * Needs a titled indicator and any one of four readings with a value, and each field is
     * assigned only when its own value exists. For example, when only HDL has a value, the content
     * has just hdl assigned.
     */
    private fun List<HealthProfileBiometric>.cholesterolContentOrNull(@StringRes labelRes: Int): CholesterolContent? {
        val cholesterol = firstOrNull { it.indicator.contains(Biometrics.CHOLESTEROL.value, true) }
        return if (cholesterol?.title != null) {
            val total = cholesterol.acuities.firstOrNull {
                it.label.contains(Biometrics.CHOLESTEROL_TOTAL.spanish, true)
                        || it.label.contains(Biometrics.CHOLESTEROL_TOTAL.value, true)
            }
            val hdl = cholesterol.acuities.firstOrNull {
                it.label.contains(Biometrics.CHOLESTEROL_HDL.spanish, true)
                        || it.label.contains(Biometrics.CHOLESTEROL_HDL.value, true)
            }
            val ldl = cholesterol.acuities.firstOrNull {
                it.label.contains(Biometrics.CHOLESTEROL_LDL.spanish, true)
                        || it.label.contains(Biometrics.CHOLESTEROL_LDL.value, true)
            }
            val triglycerides = cholesterol.acuities.firstOrNull {
                it.label.contains(Biometrics.CHOLESTEROL_TRIGLYCERIDES.spanish, true)
                        || it.label.contains(Biometrics.CHOLESTEROL_TRIGLYCERIDES.value, true)
            }
            if (total?.value != null || hdl?.value != null || ldl?.value != null || triglycerides?.value != null) {
                val cholesterolContent = CholesterolContent()
                if (total?.value != null) {
                    cholesterolContent.total = YourNumberItemData(
                        value = "${total.value}",
                        range = total.description.takeIf { !checkInvalidRangeDescription(it.orEmpty()) },
                        rangeImage = total.description.rangeToImage(),
                        lastUpdate = total.date?.let {
                            resources.getString(
                                R.string.update_date_format,
                                it.monthValue,
                                it.dayOfMonth,
                                it.year
                            )
                        },
                        source = resources.getString(
                            R.string.source,
                            resources.getString(getYourNumbersSource(total.source, labelRes))
                        )
                    )
                }
                if (hdl?.value != null) {
                    cholesterolContent.hdl = YourNumberItemData(
                        value = "${hdl.value}",
                        range = hdl.description.takeIf { !checkInvalidRangeDescription(it.orEmpty()) },
                        rangeImage = hdl.description.rangeToImage(),
                        lastUpdate = hdl.date?.let {
                            resources.getString(
                                R.string.update_date_format,
                                it.monthValue,
                                it.dayOfMonth,
                                it.year
                            )
                        },
                        source = resources.getString(
                            R.string.source,
                            resources.getString(getYourNumbersSource(hdl.source, labelRes))
                        )
                    )
                }
                if (ldl?.value != null) {
                    cholesterolContent.ldl = YourNumberItemData(
                        value = "${ldl.value}",
                        range = ldl.description.takeIf { !checkInvalidRangeDescription(it.orEmpty()) },
                        rangeImage = ldl.description.rangeToImage(),
                        lastUpdate = ldl.date?.let {
                            resources.getString(R.string.update_date_format, it.monthValue, it.dayOfMonth, it.year)

                        },
                        source = resources.getString(
                            R.string.source,
                            resources.getString(getYourNumbersSource(ldl.source, labelRes))
                        )
                    )
                }
                if (triglycerides?.value != null) {
                    cholesterolContent.triglycerides = YourNumberItemData(
                        value = "${triglycerides.value}",
                        range = triglycerides.description.takeIf {
                            !checkInvalidRangeDescription(
                                it.orEmpty()
                            )
                        },
                        rangeImage = triglycerides.description.rangeToImage(),
                        lastUpdate = triglycerides.date?.let {
                            resources.getString(
                                R.string.update_date_format,
                                it.monthValue,
                                it.dayOfMonth,
                                it.year
                            )
                        },
                        source = resources.getString(
                            R.string.source,
                            resources.getString(getYourNumbersSource(triglycerides.source, labelRes))
                        )
                    )
                }
                cholesterolContent
            } else null
        } else null
    }

    /**
     * Compares the whole description exactly and case-sensitively. Out-of-range text in either
     * form maps to the alert icon. In-range text matching the localized in_range string or the
     * spanish form maps to the completed icon. Null or any other text gives no icon.
     */
    private fun String?.rangeToImage(): Int? {
        return when (this) {
            RangeDescription.OUT_OF_RANGE.value, RangeDescription.OUT_OF_RANGE.spanish -> R.drawable.ic_indicator_alert
            resources.getString(R.string.in_range), RangeDescription.IN_RANGE.spanish -> R.drawable.ic_status_completed
            else -> null
        }
    }

    /**
     * Opens the score tooltip with one empty title entry. On the isUhc path the body is the
     * tooltip text alone; elsewhere the FAQ text is appended directly, with no separator.
     */
    fun onTooltipIconClicked(fragmentMgr: FragmentManager) {
        HealthProfileTooltipDialogFragment.newInstance(arrayOf(""), if (appInfo.isUhc) arrayOf(
            resources.getString(R.string.ha_score_tooltip)
        ) else arrayOf(resources.getString(R.string.ha_score_tooltip) +
                resources.getString(R.string.ha_score_tooltip_faq)
        )).show(fragmentMgr, "HealthProfileTooltipDialogFragment")
    }

    /**
     * The factor tooltip uses the same dialog and tag as the score tooltip, with a single body
     * text on every path.
     */
    fun onHaSoreTooltipIconClicked(fragmentMgr: FragmentManager) {
        HealthProfileTooltipDialogFragment.newInstance(
            arrayOf(""),
            arrayOf(
                resources.getString(R.string.ha_factor_tooltip)
            )
        )
            .show(fragmentMgr, "HealthProfileTooltipDialogFragment")
    }

    /**
     * On the isUhc path, back always goes through navigateBack. Otherwise the event is forwarded
     * only in FTUE or when the screen was not opened after a survey; a post-survey screen outside
     * FTUE does nothing here.
     */
    fun onBackPressed(source: BackEventSource) {
        if (appInfo.isUhc) {
            navigateBack()
        } else {
            if (isFtue || !isPostSurvey)
                onBackEvent(source)
        }
    }

    /**
     * Pull-to-refresh forces a reload without the onboarding delay. On the isUhc path it can still
     * start zero-score retries while hpDatactr is below three.
     */
    override val pullToRefreshAction: () -> Unit = { loadData(true) }


}
