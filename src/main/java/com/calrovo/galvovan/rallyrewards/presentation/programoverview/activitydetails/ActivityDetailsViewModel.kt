/*
 * Drives the details screen for one program activity: on creation and on pull-to-refresh it loads
 * the activity's reward detail, the activity itself and, for a sub-activity, its parent and the
 * parent's reward detail, then folds them into a single ActivityDetailsContent. While building
 * that content it picks the call-to-action buttons and the attestation flow from the activity's
 * state, its CTA type and its attestation type, then trims them for expired or completed
 * activities. Attestation screens are opened through navigateWithCallback, and their success
 * result feeds completeAttestation, which may pass through a captcha, posts the attestation, waits
 * for completion, reports back to the caller and navigates back. The mutable fields
 * isSocialActivity, startValidationDate and checkedSocialActivities are set during loading or by
 * user input and are read later by the content builder, the date validation and the completion
 * step.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import android.content.Intent
import android.content.res.Resources
import android.net.Uri

import androidx.annotation.StringRes
import androidx.navigation.NavDirections

import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.ext.addSsoOutQuery
import com.calrovo.galvovan.common.ext.toMonthDateYear
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.interactor.withForceRefreshContext
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.UserType
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.DialogAction
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.callbacks.CallbackNavDirections
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.common.ui.dialog.ErrorAction
import com.calrovo.galvovan.common.ui.ext.appendUrlPrefixIfMissing
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.rallyrewards.interactor.POInteractor
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsBundleInteractor
import com.calrovo.galvovan.rallyrewards.interactor.UHCScreenName
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityComplete
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityExpired
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityTypeAttest
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityUpcoming
import com.calrovo.galvovan.rallyrewards.interactor.ext.areRepetitionsComplete
import com.calrovo.galvovan.rallyrewards.interactor.ext.targetCompletedCount
import com.calrovo.galvovan.rallyrewards.interactor.ext.captchaTextOrNull
import com.calrovo.galvovan.rallyrewards.interactor.ext.getRewardText
import com.calrovo.galvovan.rallyrewards.interactor.model.ActivityDetailsData
import com.calrovo.galvovan.rallyrewards.interactor.model.AttestationData
import com.calrovo.galvovan.rallyrewards.interactor.model.AvailablePartnerRewardData
import com.calrovo.galvovan.rallyrewards.interactor.model.HOME_FITNESS_MINI_SURVEY_ID_LIST
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityParentIdData
import com.calrovo.galvovan.rallyrewards.interactor.model.POCtaTypeData
import com.calrovo.galvovan.rallyrewards.interactor.model.PORewardActivityStatusData
import com.calrovo.galvovan.rallyrewards.interactor.model.POStatusData
import com.calrovo.galvovan.rallyrewards.navigation.RallyRewardsNavigationDirections
import com.calrovo.galvovan.rallyrewards.navigation.models.OnlineFormAttestationConfiguration
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.ext.toRewardsClickableLink
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.POAnalytics
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ActivityItemNavData
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation.AttestationDescription
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation.ContentAttestationSharedData
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.ext.toPoActivityItemContent
import com.calrovo.galvovan.rallyrewards.presentation.util.getCompletedDateString
import com.calrovo.galvovan.rallyrewards.presentation.util.getExpiredDateString
import com.calrovo.galvovan.rallyrewards.presentation.util.getPlanEndDateString
import com.calrovo.galvovan.rallyrewards.presentation.util.getUpcomingDateString
import com.calrovo.galvovan.redirect.interactor.SsoRedirectInteractor
import com.calrovo.galvovan.rewards.flags.RewardsFlags
import com.calrovo.galvovan.rewards.shared.interactor.InternalLinkCtaParser
import com.calrovo.galvovan.rewards.shared.presentation.cache.RewardsNotificationBannerCache

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * ViewModel for one activity's details; startLocalDateTime and parentStartLocalDateTime arrive as
 * strings and are parsed in init, and status, when present, is parsed with POStatusData.parse on
 * each load.
 */
class ActivityDetailsViewModel(
    private val activityId: String,
    internal val parentId: String?,
    internal val parentStatus: String?,
    parentStartLocalDateTime: String?,
    startLocalDateTime: String,
    private val configId: String?,
    private val status: String?,
    internal val interactor: POInteractor,
    private val appInfo: AppInfo,
    private val resources: Resources,
    private val internalLinkCtaParser: InternalLinkCtaParser,
    private val serverEnvironment: ServerEnvironment,
    internal val ssoRedirectInteractor: SsoRedirectInteractor,
    private val rewardsBundleInteractor: RallyRewardsBundleInteractor,
    private val userType: UserType,
    private val rewardsFlags: RewardsFlags
) : BaseViewModel<ActivityDetailsContent>(ActivityDetailsContent()) {

    /**
     * Fallback parser for start times that LocalDateTime.parse rejects, such as instants with a
     * trailing Z.
     */
    private val instantFormatter: DateTimeFormatter = DateTimeFormatter.ISO_INSTANT

    /**
     * Set once in init from the constructor string; used to load the activity, to wait for
     * attestation completion and as the parent key for sub-activity rows.
     */
    private val startLocalDateTime: LocalDateTime
    /**
     * Null when no parent start time was passed, and then the parent activity is not loaded.
     */
    internal val parentStartLocalDateTime: LocalDateTime?

    private var startValidationDate: LocalDateTime
    /**
     * Recomputed on every successful load by comparing the loaded activity id with
     * socialActivityId; the date label, the submit checks and the completion path all branch on
     * it.
     */
    private var isSocialActivity: Boolean = false
    /**
     * Becomes true after the first successful load and stays true, so a later failure can be told
     * apart from a failure on first load.
     */
    private var contentWasSet: Boolean = false

    /**
     * Taken from the session scope in init; the date attestation writes its completion message
     * here before the attestation is posted.
     */
    private var rewardsNotificationBannerCache: RewardsNotificationBannerCache

    /**
     * An activity whose id equals this value is handled as a social activity, with a checklist of
     * sub-activities in place of the sub-activity list.
     */
    private val socialActivityId = "RENEW.SOCIAL.ATTEST"
    /**
     * Ids of the social sub-activities the user has ticked; it is a set, so ticking the same id
     * twice keeps one entry, and each entry is posted separately when a social attestation
     * completes.
     */
    private val checkedSocialActivities = mutableSetOf<String>()

    /**
     * Pull-to-refresh passes true, so the full loading state is skipped and the refresh indicator
     * stays in charge.
     */
    override val pullToRefreshAction: () -> Unit = { loadContent(true) }

    /**
     * The start time is parsed before loadContent runs because the load reads it;
     * startValidationDate starts as the current time and is replaced once the load succeeds.
     */
    init {
        this.startLocalDateTime = setStartLocalDateTime(startLocalDateTime)
        this.parentStartLocalDateTime = parentStartLocalDateTime?.let {
            setStartLocalDateTime(parentStartLocalDateTime)
        }
        startValidationDate = LocalDateTime.now()
        // Resolved once here; the same cache instance is used by every later date attestation
        // submit.
        rewardsNotificationBannerCache = getSessionScope().get()
        loadContent()
    }

    /**
     * Registers [callback] for the result of the destination and navigates to it.
     */
    private fun navigateWithCallback(directions: NavDirections, callback: (Boolean) -> Unit) {
        // A fresh random id per navigation keeps each destination's result routed to its own
        // callback, even when several screens are opened from this ViewModel.
        val callbackId = UUID.randomUUID().toString()
        // Adds the id to the set of ids kept for this ViewModel, starting from an empty set the
        // first time, and stores the set back as a new mutable copy.
        ViewModelCallbacks.callbackIds[this] = ((ViewModelCallbacks.callbackIds[this] ?: emptySet()) + callbackId).toMutableSet()
        // The callback is stored with the boxed Boolean class as its input type, the same type
        // that the result code in completeAttestation checks before casting.
        ViewModelCallbacks.callbacks[callbackId] =
            ViewModelCallbacks.CallbackInfo(callback, Boolean::class.javaObjectType)
        // The real directions are wrapped with the callback id, so the destination can look up
        // which callback receives its result.
        uiChannel.navigate(Route.InternalDirections(CallbackNavDirections(directions, callbackId)))
    }

    /**
     * Runs doOnSuccess only on a true result; a false result or no result leaves the attestation
     * unfinished.
     */
    private fun navigateToCaptcha(captchaText: String, doOnSuccess: () -> Unit) {
        navigateWithCallback(ActivityDetailsFragmentDirections.toRallyPoAttestationCaptcha(captchaText)) { success ->
            if (success) {
                doOnSuccess()
            }
        }
    }

    private fun navigateToContent(
        activityTitle: String,
        agreementText: String?,
        disclaimerText: String?,
        submissionLabelText: String?,
        doOnSuccess: () -> Unit
    ) {
        // The content attestation screen gets its texts through this session-scoped object rather
        // than navigation arguments; the fields are filled just before navigating and reset in the
        // callback, so they hold values only for one attestation.
        val sharedData = getSessionScope().get<ContentAttestationSharedData>()
        sharedData.title = activityTitle
        sharedData.agreement = agreementText
        sharedData.disclaimer = disclaimerText
        // A missing submission label falls back to the generic submit text.
        sharedData.submissionLabel = submissionLabelText ?: resources.getString(R.string.submit)
        navigateWithCallback(ActivityDetailsFragmentDirections.toContentAttestation()) { success ->
            // Reset shared data once the attestation screen is done
            getSessionScope().getOrNull<ContentAttestationSharedData>()?.reset()

            // Trigger the success action if the attestation was completed
            if (success) {
                doOnSuccess()
            }
        }
    }

    private fun navigateToOnlineForm(
        title: String,
        disclaimer: String?,
        submissionLabel: String?,
        doOnSuccess: () -> Unit
    ) {
        // A null disclaimer becomes an empty string and a null submission label becomes the submit
        // text before both go into the navigation configuration.
        val disclaimerText = disclaimer ?: ""
        val submissionText = submissionLabel ?: resources.getString(R.string.submit)
        navigateWithCallback(
            ActivityDetailsFragmentDirections.toOnlineFormAttestation(
                OnlineFormAttestationConfiguration(
                    activityId,
                    title,
                    disclaimerText,
                    submissionText
                )
            )
        ) { success ->
            if (success) {
                doOnSuccess()
            }
        }
    }

    /**
     * Opens the video attestation for videoUrl and completes only when the destination reports
     * true.
     */
    private fun navigateToVideo(videoUrl: String, doOnSuccess: () -> Unit) {
        navigateWithCallback(ActivityDetailsFragmentDirections.toVideoAttestation(videoUrl)) { success ->
            if (success) {
                doOnSuccess()
            }
        }
    }

    /**
     * Handles a tap on a sub-activity row: device check-ins open the calendar link, gym check-ins
     * need a configId, and every other kind opens another details screen whose true result also
     * closes this one, so a completed child closes its parent screen too.
     */
    internal fun onActivityItemClicked(navigationData: ActivityItemNavData) {
        when (navigationData) {
            is ActivityItemNavData.DeviceCheckIn ->
                navigate(
                    InternalDeepLink.Stride.Calendar(
                        navigationData.activityId,
                        navigationData.startDate
                    )
                )

            is ActivityItemNavData.GymCheckIn -> {
                // Without a configId the gym check-in cannot be opened, so the error is logged and
                // the screen shows its error state.
                navigationData.configId
                    ?.let { configId -> navigate(InternalDeepLink.GymCheckIn(configId)) }
                    ?: run {
                        Timber.e("Missing configId for Gym Check-in activity")
                        setError()
                    }
            }

            is ActivityItemNavData.Other ->
                navigateWithCallback(
                    RallyRewardsNavigationDirections.toPoActivityDetails(
                        navigationData.activityId,
                        navigationData.startDate.toString(),
                        navigationData.parentIdData?.parentId,
                        navigationData.parentIdData?.parentStatus,
                        navigationData.parentIdData?.parentStartLocalDateTime?.toString(),
                        navigationData.isActivityTypeAttest,
                        navigationData.configId,
                        navigationData.status
                    )
                ) { if (it) navigateBack() }
        }

        // The tap is tracked after any branch, including the gym check-in error branch.
        trackPageNav(adobeEventInfo = AdobeEventInfo(AdobeTriggerInfo("rallyapp:button:view details")))
    }

    /**
     * The six URL and phone handlers differ only in the text section they serve; URLs go to
     * openBrowserTabWithUrl and phone numbers to openPhoneWithNumber.
     */
    fun onDetailsAgreementUrlClicked(url: String) {
        openBrowserTabWithUrl(url)
    }

    fun onDetailsAgreementPhoneClicked(phoneNumber: String) {
        openPhoneWithNumber(phoneNumber)
    }

    fun onDescriptionUrlClicked(url: String) {
        openBrowserTabWithUrl(url)
    }

    fun onDescriptionPhoneClicked(phoneNumber: String) {
        openPhoneWithNumber(phoneNumber)
    }

    fun onWhatYouNeedToDoUrlClicked(url: String) {
        openBrowserTabWithUrl(url)
    }

    fun onWhatYouNeedToDoPhoneClicked(phoneNumber: String) {
        openPhoneWithNumber(phoneNumber)
    }

    private fun openBrowserTabWithUrl(url: String) {
        // Uri.parse does no validation, so a malformed string still becomes a Uri and is passed
        // on.
        val uri = Uri.parse(url)
        openBrowserTab(uri)
    }

    private fun openPhoneWithNumber(phoneNumber: String) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        externalIntent("tel:$phoneNumber", Intent.ACTION_DIAL)
    }

    /**
     * Parses a start time given either as a local date-time or as an ISO instant; an instant such
     * as one ending in Z fails the first parse and is converted to the device's default time zone,
     * and if both parses fail the second exception propagates.
     */
    private fun setStartLocalDateTime(startLocalDateTime: String): LocalDateTime {
        // LocalDateTime.parse only accepts values without an offset or zone, which is why the
        // instant form goes to the catch branch.
        return try {
            LocalDateTime.parse(startLocalDateTime)
        } catch (e: Exception) {
            LocalDateTime.ofInstant(Instant.from(instantFormatter.parse(startLocalDateTime)), ZoneId.systemDefault())
        }
    }

    /**
     * This method updates which social activities have been selected for check in.
     */
    internal fun onSocialActivityChecked(
        isChecked: Boolean,
        activityId: String
    ) {
        // Ticking adds the id and clears the "select an activity" error on a date attestation;
        // unticking only removes the id.
        if (isChecked) {
            checkedSocialActivities.add(activityId)
            // A safe cast, so any attestation other than the date form gives null here.
            val expandedData = content.attestation as? AttestationDescription.WithDate
            content = content.copy(
                attestation = expandedData?.copy(
                    showSocialActivityError = false
                )
            )
        } else {
            // Removes every entry equal to activityId; the set holds at most one.
            checkedSocialActivities.removeIf { it == activityId }
        }
    }

    /**
     * Loads all data for the screen and replaces the whole content; the full loading state is
     * shown only when the load was not started by pull-to-refresh.
     */
    private fun loadContent(pulledToRefresh: Boolean = false) {
        if (!pulledToRefresh) {
            setLoading()
        }

        // Every load forces a refresh, for the first load and for pull-to-refresh alike.
        viewModelScope.interactorLaunch(forceRefresh = true) {
            try {
                // Reward detail and activity info are fetched one after the other; a failure in
                // either skips the rest and goes to the error branch.
                val rewardData = interactor.getPartnerRewardDetail(
                    activityId,
                    parentId,
                    configId
                )
                val activityData = interactor.getSinglePOActivityInfo(
                    activityId,
                    startLocalDateTime,
                    parentId,
                    configId,
                    status?.let { POStatusData.parse(it) }
                )
                // The earliest date accepted for the date attestation: the reward's validation
                // start if present, else the activity's start date, else the current time;
                // validateDate accepts dates from here up to the moment of checking.
                startValidationDate = rewardData.startDateValidation ?: activityData.poActivityData?.startDate ?: LocalDateTime.now()
                // The parent is fetched only when both its id and start time are known, with no
                // grandparent or config id passed, and its parsed status only when parentStatus
                // was given.
                val parentData = withForceRefreshContext {
                    if (parentId != null && parentStartLocalDateTime != null) {
                        interactor.getSinglePOActivityInfo(
                            parentId,
                            parentStartLocalDateTime,
                            null,
                            null,
                            parentStatus?.let { POStatusData.parse(it) }
                        ).poActivityData
                    } else {
                        null
                    }
                }

                //  Make one more call to get the reward data for the activity's parent if the activity is a sub activity.
                val parentRewardData = parentId?.let { interactor.getPartnerRewardDetail(it, null, null) }

                // Must be set before getContentValues runs, because the sub-activity list, the
                // checklist, the title icon and the date attestation label are all chosen from it
                // during that call.
                isSocialActivity = activityData.poActivityData?.id == socialActivityId
                content = getContentValues(rewardData, activityData, parentData, parentRewardData)
                // Marks that content has been shown at least once, which turns later failures into
                // non-first-load errors.
                contentWasSet = true
            } catch (e: InteractorException) {
                // Only InteractorException is handled here; ErrorAction.Close receives true when
                // the failure happened before any content was shown.
                val isFirstLoad = !contentWasSet
                setError(
                    title = resources.getString(com.calrovo.galvovan.common.ui.R.string.error_error),
                    message = resources.getString(com.calrovo.galvovan.common.ui.R.string.error_there_has_been_an_error),
                    description = resources.getString(com.calrovo.galvovan.common.ui.R.string.error_we_are_having_some_technical_issues),
                    errorAction = ErrorAction.Close(isFirstLoad)
                )
            }
        }
    }

    /**
     * Builds the complete screen state from the loaded data; data is the parent activity, or null
     * when this activity has no parent or the parent was not loaded.
     */
    @Suppress("LongMethod")
    private fun getContentValues(
        rewardData: AvailablePartnerRewardData,
        activityDetailsData: ActivityDetailsData,
        data: POActivityData?,
        parentRewardData: AvailablePartnerRewardData?
    ): ActivityDetailsContent {
        val poActivity = activityDetailsData.poActivityData
        // Activity amounts are shown unless the details data says otherwise.
        val displayActivityAmount = activityDetailsData.displayActivityAmount ?: true
        val hideFinePrint = rewardData.templateData?.hideRallyFinePrint ?: false
        // The fine print section needs both a template that does not hide it and an app where
        // isUhc is false.
        val showRallyFinePrint = hideFinePrint.not() && !appInfo.isUhc
        val title = poActivity?.title
        // The parent's reward data is passed along so getRewardText can use it for a sub-activity;
        // a null result hides the reward text.
        val rewardText = rewardData.getRewardText(parentRewardData)

        // Internal details pages take their description from the reward template; other activities
        // use the activity's own description.
        val description = if (rewardData.isInternalDetailsPage()) {
            rewardData.templateData?.description
        } else {
            activityDetailsData.poActivityData?.description
        }

        // Picks one date line in priority order: expired, then complete, then upcoming, then the
        // plan end date from the reward data; with no activity the text is empty.
        val finePrintText = poActivity?.run {
            when {
                isActivityExpired() -> getExpiredDateString(
                    endDate,
                    resources
                )

                status == POStatusData.COMPLETE -> getCompletedDateString(
                    completedDate,
                    resources
                )

                isUpcoming -> getUpcomingDateString(startDate, resources)

                else -> getPlanEndDateString(
                    rewardData.end,
                    resources
                )
            }
        }.orEmpty()

        // The fine print body becomes a clickable text whose link opens a fixed page in a browser
        // tab.
        val pointsDisplayText = resources.getText(R.string.the_fine_print_body).toRewardsClickableLink({
            openBrowserTab("https://www.company.example/corporate/sweepstakes/en-us")
        })

        val turnaroundTime = poActivity?.activityInfo?.turnaroundTime
        // True only when a turnaround time exists and the activity is open: see
        // shouldDisplayActTurnaround.
        val shouldDisplayActTurnaround = shouldDisplayActTurnaround(poActivity)

        val fulfillmentMessage = poActivity?.activityInfo?.fulfillmentMessage
        // The fulfillment message appears only for a complete, not expired activity that actually
        // has a message.
        val shouldDisplayFulfillmentMessage = poActivity != null &&
            poActivity.isActivityExpired().not() &&
            poActivity.isActivityComplete() &&
            fulfillmentMessage != null

        // The hero image is the template's p1080 image, null when the template or image is absent.
        val partnerImage = rewardData.templateData?.images?.p1080
        // The placeholder icon is chosen from the activity's analytics page literal; both flu shot
        // literals share the syringe icon and any other literal gives no icon.
        val activityIconId = when (poActivity?.id?.let { POAnalytics.AdobePageEvent.getActivityDetailsEventLiteral(it) }) {
            "monthly steps" -> R.drawable.ic_fittrack
            "active alternative" -> R.drawable.ic_award
            "annual physical" -> R.drawable.ic_stethoscope
            "q4 fall flu shot" -> R.drawable.ic_syringe
            "breast cancer screening" -> R.drawable.ic_mammo_2c_onblue
            "osteoporosis screening" -> R.drawable.ic_chiro
            "health risk assessment" -> R.drawable.ic_doc_clipbrd
            "q1 winter flu shot" -> R.drawable.ic_syringe
            "colon cancer screening" -> R.drawable.ic_care
            "provider checkin" -> R.drawable.ic_clipboardchecked
            else -> null
        }
        // The social activity always uses the star icon, overriding the literal-based choice.
        val titleIconId = if (poActivity?.id == socialActivityId) {
            R.drawable.ic_star
        } else {
            activityIconId
        }

        // CTAs are built in two steps: activityDescription picks them from the activity's setup,
        // then updateActivityCTA removes or relabels them for expired or completed activities.
        val ctaDescription = updateActivityCTA(
            poActivity?.isActivityExpired() ?: false,
            poActivity?.isActivityComplete() ?: false,
            poActivity?.let { activityDescription(it, activityDetailsData.webHasNewProgramOverview) },
            poActivity,
            data
        )
        // Null when there is no activity or it has neither repeat info nor completed data.
        val activityProgressData = poActivity?.let { getActivityProgressData(it) }
        val whatYouNeedToDoBody = poActivity?.activityInfo?.activityDetailsMetadata?.whatYouNeedToDo
        val benefitsBody = poActivity?.activityInfo?.activityDetailsMetadata?.benefitsOfTheActivity

        // One row per recorded completion date, each formatted as month, day and year inside the
        // completed text.
        val completionDatesList = poActivity?.repeatInfo?.allCompletedDates?.map {
            CompletionTimeItemContent(
                completedTimeText = resources.getString(R.string.po_activity_completed, it.toMonthDateYear())
            )
        }
        // The count line uses the required number of sub-activities and the total number of
        // sub-activities, each 0 when missing; for example 2 required out of 5 gives the values 2
        // and 5.
        val areActivitiesCompleteText = resources.getString(R.string.complete_x_out_of_y, activityDetailsData.poActivityData?.activityInfo?.numRequiredSubsToComplete ?: 0, activityDetailsData.poActivityData?.subActivities?.size ?: 0)
        // Upcoming and social activities get no sub-activity list; the social one shows its
        // sub-activities as a checklist instead.
        val subActivities = if (poActivity?.isUpcoming == true || isSocialActivity) null else activityDetailsData.poActivityData?.subActivities
        // Returns null for no sub-activities, otherwise a list that always starts with the count
        // line.
        val completedSubActivities = getSubActivityContentList(subActivities, areActivitiesCompleteText, activityDetailsData.poActivityData?.isActivityComplete() ?: false, displayActivityAmount)
        // Taken from the activity even when the sub-activity list above was suppressed; it is only
        // shown when isSocialActivity is true.
        val socialSubActivities = activityDetailsData.poActivityData?.subActivities

        // Each checklist row reports ticks back to onSocialActivityChecked with its own id.
        val socialSubActivitiesContent = socialSubActivities?.map { poActivityData ->
            SocialSubActivityItemContent(
                text = poActivityData.title,
                id = poActivityData.id,
                onCheck = ::onSocialActivityChecked
            )
        }?.let {
            // The mapped list is copied into an ArrayList.
            ArrayList(it)
        }
        val primaryCta = ctaDescription?.primaryCta
        val secondaryCta = ctaDescription?.secondaryCta
        val attestation = ctaDescription?.attestation
        // The status string is formatted with the activity title, which may be null.
        val statusDescription = resources.getString(getActivityStatusDescriptionId(poActivity), title)
        val showWhatYouNeedToDo = whatYouNeedToDoBody != null
        val showBenefits = benefitsBody != null
        // The list section is shown only when getSubActivityContentList returned a non-empty list.
        val isSubHeaderVisible = completedSubActivities.isNullOrEmpty().not()
        // contentReady is always true here, since this is only built after a successful load.
        return ActivityDetailsContent(
            activityHeaderDescription = statusDescription,
            actTurnaround = turnaroundTime,
            attestation = attestation,
            contentReady = true,
            primaryCta = primaryCta,
            secondaryCta = secondaryCta,
            completionTimeListContent = completionDatesList,
            detailsText = description,
            dateFormatted = finePrintText,
            finePrint = pointsDisplayText,
            headerText = title,
            heroImgUrl = partnerImage,
            placeholderImage = titleIconId,
            activityProgressData = activityProgressData,
            reward = rewardText,
            showRewardText = rewardText != null,
            showActivityAmount = displayActivityAmount,
            showActTurnaround = shouldDisplayActTurnaround,
            showFulfillmentMessage = shouldDisplayFulfillmentMessage,
            fulfillmentMessage = fulfillmentMessage,
            showFinePrint = showRallyFinePrint,
            showWhatYouNeedToDo = showWhatYouNeedToDo,
            whatYouNeedToDoText = whatYouNeedToDoBody,
            showBenefitOfThisActivity = showBenefits,
            benefitOfThisActivityText = benefitsBody,
            showSubActivityList = isSubHeaderVisible,
            subActivityListContent = completedSubActivities,
            showSocialSubActivityCheckList = isSocialActivity,
            socialSubActivityCheckListContent = socialSubActivitiesContent
        )
    }

    /**
     * Chooses the CTA buttons and attestation form for one activity; the branches of the when are
     * tried in order and the first match wins, so the null checks come before any CTA is built.
     */
    private fun activityDescription(
        poActivity: POActivityData,
        webHasNewProgramOverview: Boolean
    ): ActivityDescription? {
        val repeatInfo = poActivity.repeatInfo
        val attestation = poActivity.activityInfo.attestation
        val activityType = poActivity.activityInfo.activityType
        val completedData = poActivity.completedData
        val ctaDisplay = attestation?.buttonLabel
        val ctaAttestationType = attestation?.attestType
        val captchaToShow = attestation?.captchaTextOrNull()
        val targetCompletedCount = poActivity.targetCompletedCount()
        val attestationExternalURL = attestation?.externalURL
        val ctaType = poActivity.ctaType
        val ctaTitle = poActivity.ctaTitle.orEmpty()
        val ctaValue = poActivity.ctaValue.orEmpty()
        // The rewards detail URL is computed for every activity, but only the mini survey branch
        // reads it.
        val url = interactor.getRewardsDetailUrl(
            poActivity.id,
            webHasNewProgramOverview,
            parentId,
            poActivity.activityInfo.configId
        )
        val rallyMiniSurveyId = attestation?.rallyMiniSurveyId
        val activityDetailsMetaData = poActivity.activityInfo.activityDetailsMetadata
        val rewardValue = poActivity.activityInfo.rewardValue

        // No CTA at all for expired or upcoming activities, repeats not allowed now, a reached
        // completion limit (for example count 3 of max 3), no CTA type and an empty value,
        // sub-activities with a non-internal page, or sub-activities on an internal page with an
        // attestation unless it is the social activity.
        return when {
            poActivity.isActivityExpired() ||
                poActivity.isUpcoming ||
                (repeatInfo != null && repeatInfo.canRepeatNow == false) ||
                (completedData != null && completedData.count >= completedData.max) ||
                (ctaType == null && ctaValue.isEmpty()) ||
                (poActivity.subActivities.isNotEmpty() && ctaType != POCtaTypeData.INTERNAL_DETAILS_PAGE) ||
                (
                    poActivity.subActivities.isNotEmpty() &&
                        ctaType == POCtaTypeData.INTERNAL_DETAILS_PAGE &&
                        (ctaAttestationType != null && poActivity.id != socialActivityId)
                    )
            -> null

            // Any CTA type other than the internal details page becomes a single primary button; a
            // type outside the five handled ones gives a description with a null primary CTA.
            ctaType != null &&
                ctaType != POCtaTypeData.INTERNAL_DETAILS_PAGE -> {
                // Uses the activity's own CTA title and value, both empty strings when missing.
                val description = getCtaDescriptionByCtaType(ctaTitle, ctaValue, ctaType)

                ActivityDescription(
                    primaryCta = description
                )
            }

            // This activity type gets a primary button labelled from the details metadata or a
            // default text, and the vendor used for the sign-on depends on the user type.
            activityType == "EPMPSMS" -> {
                val ctaDisplay = activityDetailsMetaData?.activityDetailsCtaData?.primaryCtaData?.ctaDisplay
                    ?: resources.getString(R.string.attest_default_cta_sms_or_paperless_activity)

                ActivityDescription(
                    primaryCta = CtaButtonData(
                        label = ctaDisplay
                    ) {
                        if (userType == UserType.CNS) {
                            rewardsBundleInteractor.ssoByVendor(
                                "CnSUcardSms"
                            )
                        } else {
                            rewardsBundleInteractor.ssoByVendor(
                                "MnRUcardSms"
                            )
                        }
                    }
                )
            }  // End of EPMPSMS

            // With the native navigation flag on, the button opens the communication preferences
            // screen; otherwise the vendor sign-on is chosen by user type, as in the branch above.
            activityType == "EPMPPaperless" -> {
                val ctaDisplay = activityDetailsMetaData?.activityDetailsCtaData?.primaryCtaData?.ctaDisplay
                    ?: resources.getString(R.string.attest_default_cta_sms_or_paperless_activity)

                ActivityDescription(
                    primaryCta = CtaButtonData(
                        label = ctaDisplay
                    ) {
                        if (rewardsFlags.enableMnrRewardsPaperlessNavigationToNative) {
                            rewardsBundleInteractor.navigateToUHCScreen(UHCScreenName.COMMUNICATION_PREFERENCES)
                        } else if (userType == UserType.CNS) {
                            rewardsBundleInteractor.ssoByVendor("CnSUcardPaperless")
                        } else {
                            rewardsBundleInteractor.ssoByVendor("MnRUcardPaperless")
                        }
                    }
                )
            }  // End of EPMPPaperless

            // An internal details page without attestation builds both buttons from the details
            // metadata; each is null when its metadata or a handled CTA type is missing.
            ctaType == POCtaTypeData.INTERNAL_DETAILS_PAGE && ctaAttestationType == null -> {
                val primaryCtaDescription =
                    activityDetailsMetaData?.activityDetailsCtaData?.primaryCtaData?.let {
                        getCtaDescriptionByCtaType(
                            ctaTitle = it.ctaDisplay.orEmpty(),
                            ctaValue = it.ctaValue.orEmpty(),
                            ctaType = it.ctaType
                        )
                    }
                val secondaryCtaDescription =
                    activityDetailsMetaData?.activityDetailsCtaData?.secondaryCtaData?.let {
                        getCtaDescriptionByCtaType(
                            ctaTitle = it.ctaDisplay.orEmpty(),
                            ctaValue = it.ctaValue.orEmpty(),
                            ctaType = it.ctaType
                        )
                    }
                ActivityDescription(
                    primaryCta = primaryCtaDescription,
                    secondaryCta = secondaryCtaDescription
                )
            }

            else ->
                when (ctaAttestationType) {
                    "VerifyWithDate" ->
                        ActivityDescription(
                            attestation = attestWithDate(
                                attestation!!,
                                doOnSubmit = { date ->
                                    val completedNotificationMessage = if (isSocialActivity) {
                                        // The social completion message includes the chosen date
                                        // as month/day/year and the reward value; the banner is
                                        // set before completeAttestation runs, so it is stored
                                        // whether or not the later post succeeds.
                                        val dateFormat = DateTimeFormatter.ofPattern("MM/dd/yyyy")
                                        resources.getString(R.string.social_activity_complete_notification_banner, dateFormat.format(date), rewardValue)
                                    } else {
                                        // Non-social activities use the plain completion message
                                        // with only the reward value.
                                        resources.getString(R.string.activity_complete_message_notification_banner, rewardValue)
                                    }
                                    rewardsNotificationBannerCache.setAndShowNotificationBanner(completedNotificationMessage)
                                    completeAttestation(
                                        captchaToShow = captchaToShow,
                                        targetCompletedCount = targetCompletedCount,
                                        date = date,
                                        completionData = AttestationCompletionData(true, "attestation-date")
                                    )
                                },
                                rewardsAmount = rewardValue
                            )
                        )

                    "ProofUpload" ->
                        ActivityDescription(
                            attestation = AttestationDescription.OnlineForm,
                            primaryCta = if (ctaDisplay != null) {
                                // Proof upload opens the online form and then completes with
                                // postAttestation false, so completeAttestation skips posting and
                                // only waits for completion.
                                CtaButtonData(
                                    label = ctaDisplay,
                                    onClick = {
                                        navigateToOnlineForm(
                                            title = poActivity.title,
                                            disclaimer = attestation?.disclaimer,
                                            submissionLabel = attestation?.submissionLabel,
                                            doOnSuccess = {
                                                completeAttestation(
                                                    captchaToShow = captchaToShow,
                                                    targetCompletedCount = targetCompletedCount,
                                                    completionData = AttestationCompletionData(false, null)
                                                )
                                            }
                                        )
                                    }
                                )
                            } else {
                                // Without a button label no button is shown, but the online form
                                // attestation type is still set.
                                null
                            }
                        )

                    "Verify" ->
                        ActivityDescription(
                            attestation = AttestationDescription.Verify,
                            primaryCta = if (ctaDisplay != null) {
                                // Verify posts the attestation directly on tap, passing through
                                // the captcha first when one is configured.
                                CtaButtonData(
                                    label = ctaDisplay,
                                    onClick = {
                                        completeAttestation(
                                            captchaToShow = captchaToShow,
                                            targetCompletedCount = targetCompletedCount,
                                            completionData = AttestationCompletionData(true, "attestation-verifyonly")
                                        )
                                    }
                                )
                            } else {
                                null
                            }
                        )

                    "Video" ->
                        if (attestationExternalURL != null) {
                            // A video attestation needs its external URL; without it the whole
                            // description is null and no CTA is shown.
                            ActivityDescription(
                                attestation = AttestationDescription.Video,
                                primaryCta = if (ctaDisplay != null) {
                                    CtaButtonData(
                                        label = ctaDisplay,
                                        onClick = {
                                            navigateToVideo(
                                                videoUrl = attestationExternalURL,
                                                doOnSuccess = {
                                                    completeAttestation(
                                                        captchaToShow = captchaToShow,
                                                        targetCompletedCount = targetCompletedCount,
                                                        completionData = AttestationCompletionData(true, null)
                                                    )
                                                }
                                            )
                                        }
                                    )
                                } else {
                                    null
                                }
                            )
                        } else {
                            null
                        }

                    "Content" ->
                        ActivityDescription(
                            attestation = AttestationDescription.Content,
                            primaryCta = if (ctaDisplay != null) {
                                // The content attestation shows the attestation's agreement text
                                // and completes when the content screen reports success.
                                CtaButtonData(
                                    label = ctaDisplay,
                                    onClick = {
                                        navigateToContent(
                                            activityTitle = poActivity.title,
                                            agreementText = attestation?.agreement,
                                            disclaimerText = attestation?.disclaimer,
                                            submissionLabelText = attestation?.submissionLabel,
                                            doOnSuccess = {
                                                completeAttestation(
                                                    captchaToShow = captchaToShow,
                                                    targetCompletedCount = targetCompletedCount,
                                                    completionData = AttestationCompletionData(true, null)
                                                )
                                            }
                                        )
                                    }
                                )
                            } else {
                                null
                            }
                        )

                    "ExternalContent" ->
                        ActivityDescription(
                            attestation = AttestationDescription.ExternalContent,
                            primaryCta = if (ctaDisplay != null) {
                                // Same flow as the content attestation, but the agreement slot is
                                // filled with the external content text.
                                CtaButtonData(
                                    label = ctaDisplay,
                                    onClick = {
                                        navigateToContent(
                                            activityTitle = poActivity.title,
                                            agreementText = attestation?.externalContent,
                                            disclaimerText = attestation?.disclaimer,
                                            submissionLabelText = attestation?.submissionLabel,
                                            doOnSuccess = {
                                                completeAttestation(
                                                    captchaToShow = captchaToShow,
                                                    targetCompletedCount = targetCompletedCount,
                                                    completionData = AttestationCompletionData(true, null)
                                                )
                                            }
                                        )
                                    }
                                )
                            } else {
                                null
                            }
                        )

                    "ExternalURL" ->
                        ActivityDescription(
                            attestation = AttestationDescription.ExternalUrl,
                            primaryCta = if (ctaDisplay != null && attestationExternalURL != null) {
                                // Needs both a label and an external URL; after the user confirms
                                // the prompt, the browser opens and completion starts at once,
                                // without waiting for any result from the page.
                                CtaButtonData(
                                    label = ctaDisplay,
                                    onClick = {
                                        showAttestExternalPrompt(
                                            positiveClick = {
                                                openBrowserTab(attestationExternalURL)
                                                completeAttestation(
                                                    captchaToShow = captchaToShow,
                                                    targetCompletedCount = targetCompletedCount,
                                                    completionData = AttestationCompletionData(true, null)
                                                )
                                            }
                                        )
                                    }
                                )
                            } else {
                                null
                            }
                        )

                    "RallyMiniSurvey" -> {
                        // Surveys in the home fitness list open inside the app; other surveys only
                        // get a button when a rewards URL exists and isUhc is false, and then open
                        // that URL in a browser.
                        val isHomeFitnessSurvey =
                            HOME_FITNESS_MINI_SURVEY_ID_LIST.contains(
                                rallyMiniSurveyId
                            )
                        val shouldDisplayOpenInBrowser =
                            !HOME_FITNESS_MINI_SURVEY_ID_LIST.contains(
                                rallyMiniSurveyId
                            ) && url != null && !appInfo.isUhc

                        ActivityDescription(
                            attestation = AttestationDescription.RallyMiniSurvey,
                            primaryCta = if (ctaDisplay != null && (isHomeFitnessSurvey || shouldDisplayOpenInBrowser)) {
                                CtaButtonData(
                                    label = ctaDisplay,
                                    onClick = {
                                        if (isHomeFitnessSurvey) {
                                            // Null id and title become empty strings in
                                            // launchMiniSurvey.
                                            launchMiniSurvey(rallyMiniSurveyId, poActivity.title)
                                        } else if (shouldDisplayOpenInBrowser) {
                                            url?.let { openBrowserTab(it) }
                                        }
                                    }
                                )
                            } else {
                                null
                            }
                        )
                    }

                    "ReimbursementProof" -> {
                        // The reimbursement button is always shown, labelled with the CTA title,
                        // and uses the attestation's button label as the submit text with the
                        // generic submit text as fallback; it navigates without a callback, so no
                        // completion is reported from here.
                        ActivityDescription(
                            attestation = AttestationDescription.ReimbursementProof,
                            primaryCta = CtaButtonData(
                                label = ctaTitle,
                                onClick = {
                                    navigateToReimbursementProof(
                                        activityTitle = poActivity.title,
                                        submissionLabelText = ctaDisplay ?: resources.getString(
                                            R.string.submit
                                        )
                                    )
                                }
                            )
                        )
                    }
                    else -> null
                }
        }
    }

    /**
     * Determines which CTAs are displayed.
     * If isExpired - hide all CTAs.
     * If the activity or its parent is completed, only persisted CTAs are kept.
     * @param [isExpired] Whether the activity is expired or not
     * @param [isCompleted] Whether the activity is completed or not
     * @param [currentActivityDescription] The current activity description
     * @param [poActivity] The activity
     * @param [data] The parent activity data
     * @return [ActivityDescription?] The updated activity description
     */
    private fun updateActivityCTA(
        isExpired: Boolean,
        isCompleted: Boolean,
        currentActivityDescription: ActivityDescription?,
        poActivity: POActivityData?,
        data: POActivityData?
    ): ActivityDescription? {
        // Expiry wins over every completion rule; otherwise the activity counts as completed when
        // it or its parent is complete, and the result decides between persisted CTAs and the
        // unchanged description.
        return when {
            isExpired -> getExpiredCta(currentActivityDescription)

            else -> {
                // Starts from the activity's own completion state, which the parent checks below
                // may override.
                var isParentCompleted = isCompleted

                // Without parent data only the activity's own completion counts.
                if (data != null) {
                    if (data.isActivityComplete()) {
                        isParentCompleted = true
                    } else {
                        // With an incomplete parent, the repetition state replaces the completion
                        // flag when repeat info exists, so a complete activity whose repetitions
                        // are not all done keeps its normal CTAs.
                        poActivity?.repeatInfo?.areRepetitionsComplete()?.let { isParentCompleted = it }
                    }
                }

                if (isParentCompleted) {
                    getPersistCta(currentActivityDescription, poActivity)
                } else {
                    currentActivityDescription
                }
            }
        }
    }

    /**
     * This function returns null for primary and secondary CTA's
     */
    private fun getExpiredCta(currentActivityDescription: ActivityDescription?): ActivityDescription? {
        // The attestation part of the description is kept; a null description stays null.
        return currentActivityDescription?.copy(primaryCta = null, secondaryCta = null)
    }

    /**
     * Returns the CTAs that stay visible after completion:
     * - for non-attestation internal details pages, the persisted primary and secondary CTAs,
     *   labelled with completedButtonCtaName or else ctaDisplay
     * - otherwise the activity level completedButtonCtaName on the primary CTA
     */
    private fun getPersistCta(
        currentActivityDescription: ActivityDescription?,
        poActivity: POActivityData?
    ): ActivityDescription? {
        // An internal details page for an attest-type activity drops the whole description once
        // completed.
        if (poActivity != null &&
            poActivity.ctaType == POCtaTypeData.INTERNAL_DETAILS_PAGE &&
            poActivity.isActivityTypeAttest()
        ) {
            return null
        }

        if (poActivity != null &&
            poActivity.ctaType == POCtaTypeData.INTERNAL_DETAILS_PAGE &&
            poActivity.activityInfo.attestation?.attestType == null
        ) {
            // A CTA survives only when its metadata has persistCtaButton true; its label is the
            // completed name or else its display text, for example a null completed name and a
            // display text of "Open" give "Open".
            val primaryCTAResPersistString =
                poActivity.activityInfo.activityDetailsMetadata?.activityDetailsCtaData?.primaryCtaData?.takeIf {
                    it.persistCtaButton == true
                }?.let { it.completedButtonCtaName ?: it.ctaDisplay }

            val secondaryCTAResPersistString =
                poActivity.activityInfo.activityDetailsMetadata?.activityDetailsCtaData?.secondaryCtaData?.takeIf {
                    it.persistCtaButton == true
                }?.let { it.completedButtonCtaName ?: it.ctaDisplay }

            // Only labels change; the click actions are kept from the current description, and a
            // CTA with no persisted label becomes null.
            return currentActivityDescription?.copy(
                primaryCta = if (primaryCTAResPersistString != null) {
                    currentActivityDescription.primaryCta?.copy(
                        label = primaryCTAResPersistString
                    )
                } else {
                    null
                },
                secondaryCta = if (secondaryCTAResPersistString != null) {
                    currentActivityDescription.secondaryCta?.copy(
                        label = secondaryCTAResPersistString
                    )
                } else {
                    null
                }
            )
        } else {
            // For other activities only the activity-level persist flag counts; without a
            // completed name the current description is returned unchanged.
            return if (poActivity?.activityInfo?.persistCtaButton == true) {
                val completedButtonCtaName = poActivity.activityInfo.completedButtonCtaName
                    ?: return currentActivityDescription

                // Only the primary CTA is relabelled; the secondary CTA and attestation are kept
                // as they are.
                currentActivityDescription?.copy(
                    primaryCta = currentActivityDescription.primaryCta?.copy(
                        label = completedButtonCtaName
                    )
                )
            } else {
                // A completed activity without the persist flag shows no CTA section.
                null
            }
        }
    }

    /**
     * Opens the mini survey deep link, passing empty strings for a missing id or title.
     */
    internal fun launchMiniSurvey(surveyId: String?, surveyTitle: String?) {
        navigate(InternalDeepLink.MiniSurvey(surveyId.orEmpty(), surveyTitle.orEmpty()))
    }

    /**
     * Confirmation before leaving the app; continue is placed in the neutral slot and runs
     * positiveClick, while cancel does nothing.
     */
    private fun showAttestExternalPrompt(positiveClick: () -> Unit) {
        val title = resources.getString(R.string.attest_external_website_dialog_title)
        val message = resources.getString(R.string.attest_external_website_dialog_message)
        val cancel = resources.getString(R.string.cancel)
        val cancelAction = DialogAction(
            name = cancel,
            onClick = {}
        )
        val continueAction = DialogAction(
            name = resources.getString(R.string.continue_),
            onClick = positiveClick
        )

        showDialog(
            title = title,
            message = message,
            neutralAction = continueAction,
            negativeAction = cancelAction
        )
    }

    private fun getCtaDescriptionByCtaType(
        ctaTitle: String,
        ctaValue: String,
        ctaType: POCtaTypeData?
    ): CtaButtonData? {
        // Maps the five handled CTA types to buttons; any other type, including the internal
        // details page and null, gives null.
        val openByCtaType = when (ctaType) {
            POCtaTypeData.INTERNAL_LINK -> getInternalLinkCtaDescription(ctaTitle, ctaValue)
            POCtaTypeData.PHONE -> getPhoneCtaDescription(ctaTitle, ctaValue)
            POCtaTypeData.URL -> getExternalUrlCtaDescription(ctaTitle, ctaValue)
            POCtaTypeData.SSO -> getSsoOutByTypeCtaDescription(ctaTitle, ctaValue)
            POCtaTypeData.SSO_VENDOR_ID -> getSsoOutByVendorCtaDescription(ctaTitle, ctaValue)
            else -> null
        }

        return openByCtaType
    }

    /**
     * The link is parsed when the button is tapped, not when it is built; a deep link match
     * navigates, a web fallback opens a browser tab and no match does nothing.
     */
    private fun getInternalLinkCtaDescription(ctaTitle: String, ctaValue: String): CtaButtonData {
        return CtaButtonData(
            label = ctaTitle,
            onClick = {
                val parseResult = internalLinkCtaParser.parse(ctaValue)
                when (parseResult) {
                    is InternalLinkCtaParser.Result.Success -> navigate(
                        parseResult.internalDeepLink
                    )

                    is InternalLinkCtaParser.Result.WebUrlFallback -> openBrowserTab(
                        parseResult.url
                    )

                    InternalLinkCtaParser.Result.NoMatchFound -> Unit
                }
            }
        )
    }

    /**
     * Tapping asks for confirmation in a dialog showing the number, and only the call action opens
     * the dialer.
     */
    private fun getPhoneCtaDescription(ctaTitle: String, ctaValue: String): CtaButtonData {
        return CtaButtonData(
            label = ctaTitle,
            onClick = {
                val title = resources.getString(R.string.call_phone_number, ctaValue)
                val message = resources.getString(R.string.do_you_want_to_call_this_number)
                val cancelAction = DialogAction(
                    name = resources.getString(R.string.cancel),
                    onClick = {}
                )

                val callAction = DialogAction(
                    name = resources.getString(R.string.call_now),
                    onClick = { openPhoneWithNumber(ctaValue) }
                )

                showDialog(
                    title = title,
                    message = message,
                    neutralAction = callAction,
                    negativeAction = cancelAction
                )
            }
        )
    }

    /**
     * The URL gets its prefix added if missing and then goes through redirectIfWerallyDomain
     * before the browser tab opens.
     */
    private fun getExternalUrlCtaDescription(ctaTitle: String, ctaValue: String): CtaButtonData {
        return CtaButtonData(
            label = ctaTitle,
            onClick = {
                openBrowserTab(ssoRedirectInteractor.redirectIfWerallyDomain(ctaValue.appendUrlPrefixIfMissing()))
            }
        )
    }

    private fun getSsoOutByTypeCtaDescription(ctaTitle: String, ctaValue: String): CtaButtonData {
        return CtaButtonData(
            label = ctaTitle,
            onClick = {
                ssoOutByType(ctaValue)
            }
        )
    }

    private fun getSsoOutByVendorCtaDescription(ctaTitle: String, ctaValue: String): CtaButtonData {
        return CtaButtonData(
            label = ctaTitle,
            onClick = {
                ssoOutByVendor(ctaValue)
            }
        )
    }

    /**
     * The sign-on URL is the authorization URL with the path appended directly, with no separator
     * added, and then the sign-out query from addSsoOutQuery.
     */
    private fun ssoOutByType(ssoType: String) {
        val url = "${serverEnvironment.authorizationUrl}sso/v1/type/${ssoType}"
            .addSsoOutQuery()
        openBrowserTab(url)
    }

    /**
     * Same construction as ssoOutByType, but with the vendor id as a query parameter.
     */
    private fun ssoOutByVendor(vendorId: String) {
        val url = "${serverEnvironment.authorizationUrl}ssoout?vendorId=${vendorId}"
            .addSsoOutQuery()
        openBrowserTab(url)
    }

    /**
     * Finishes an attestation: when a captcha is configured it is shown first and, on success,
     * this method runs again with captchaToShow null, so the second pass posts and waits.
     */
    private fun completeAttestation(
        captchaToShow: String?,
        targetCompletedCount: Int?,
        date: LocalDateTime? = null,
        completionData: AttestationCompletionData
    ) {
        when {
            captchaToShow != null ->
                navigateToCaptcha(
                    captchaText = captchaToShow
                ) {
                    completeAttestation(
                        captchaToShow = null,
                        targetCompletedCount = targetCompletedCount,
                        date = date,
                        completionData = completionData
                    )
                }

            else -> {
                // The loading state covers the post and the wait until the screen navigates back.
                setLoading()
                // Always true: the screen that opened this one is always told to refresh.
                val needToRefresh = true

                viewModelScope.launch {
                    // A normal activity posts for its own id; the social activity posts one
                    // attestation per ticked sub-activity instead.
                    if (!isSocialActivity) {
                        syncAttestation(date, targetCompletedCount, completionData)
                    } else {
                        // One async post per ticked id, all running at once, and only when
                        // postAttestation is set; each success or failure is tracked, and a
                        // failure is rethrown.
                        val attestationDeferreds = ArrayList<Deferred<Unit>>()
                        checkedSocialActivities.forEach { checkedActivityId ->
                            if (completionData.postAttestation) {
                                attestationDeferreds.add(
                                    async<Unit> {
                                        try {
                                            interactor.postActivityAttestation(checkedActivityId, date)
                                            completionData.uiSectionForAnalytics?.let { sendAttestationCompletedAnalytic(it, true) }
                                        } catch (e: Exception) {
                                            completionData.uiSectionForAnalytics?.let { sendAttestationCompletedAnalytic(it, false) }
                                            throw e
                                        }
                                    }
                                )
                            }
                        }

                        // If any post failed, awaitAll throws, and the wait, the result callback
                        // and the back navigation are all skipped.
                        attestationDeferreds.awaitAll()

                        // The wait uses this screen's own activity id, not the ticked sub-activity
                        // ids.
                        interactor.awaitAttestationCompletion(
                            activityId,
                            startLocalDateTime,
                            parentId,
                            configId,
                            targetCompletedCount
                        )
                    }

                    // Report the result to the screen that opened this one, if it is waiting for it.
                    resultCallbackId?.let { callbackId ->
                        val noInputCallback: (() -> Unit)? = ViewModelCallbacks.get(callbackId)
                        // A callback registered without input is called first; otherwise a Boolean
                        // callback is looked up by the same id.
                        if (noInputCallback != null) {
                            noInputCallback()
                        } else {
                            val info = ViewModelCallbacks.callbacks[callbackId]
                            // The stored input type must accept the boxed Boolean before the cast;
                            // an unknown id or another type is only logged, and no callback runs.
                            val callback = if (info?.inputType?.isAssignableFrom(Boolean::class.javaObjectType) == true) {
                                @Suppress("UNCHECKED_CAST")
                                info.callback as (Boolean) -> Unit
                            } else {
                                if (info == null) {
                                    Timber.e("Unknown callback ID: $callbackId")
                                } else {
                                    Timber.e("Bad callback input type: expected ${info.inputType?.simpleName}, but was ${Boolean::class.javaObjectType.simpleName}")
                                }
                                null
                            }
                            callback?.invoke(needToRefresh)
                        }
                    }

                    // Runs after the callback, and also when no result callback id was set.
                    navigateBack()
                }
            }
        }
    }

    /**
     * Posts this activity's attestation when required and then waits for completion; a failed post
     * is tracked as unsuccessful and rethrown, so the wait is skipped.
     */
    private suspend fun syncAttestation(
        date: LocalDateTime?,
        targetCompletedCount: Int?,
        completionData: AttestationCompletionData
    ) {
        if (completionData.postAttestation) {
            try {
                interactor.postActivityAttestation(activityId, date)
                // The analytics event is sent only when the completion data names a UI section.
                completionData.uiSectionForAnalytics?.let { sendAttestationCompletedAnalytic(it, true) }
            } catch (e: Exception) {
                completionData.uiSectionForAnalytics?.let { sendAttestationCompletedAnalytic(it, false) }
                throw e
            }
        }

        // The loading state is set again before the wait, although completeAttestation already set
        // it before the post.
        setLoading()
        interactor.awaitAttestationCompletion(
            activityId,
            startLocalDateTime,
            parentId,
            configId,
            targetCompletedCount
        )
    }

    /**
     * Builds the date attestation form; the social activity replaces the date label with its own
     * title, and the error message falls back to a default text.
     */
    private fun attestWithDate(
        attestationData: AttestationData,
        doOnSubmit: (LocalDateTime) -> Unit,
        rewardsAmount: Int?
    ): AttestationDescription.WithDate {
        return AttestationDescription.WithDate(
            agreementField = attestationData.agreement,
            dateErrorMessage = attestationData.dateErrorMessage ?: resources.getString(R.string.attest_default_date_error_message),
            dateLabel = if (isSocialActivity) {
                resources.getString(R.string.social_activity_date_title)
            } else {
                attestationData.dateLabel
            },
            submissionLabel = attestationData.submissionLabel,
            validatedDate = null,
            onDateSelected = { local ->
                val isValidDate = validateDate(local)
                val currentAttestation = content.attestation as? AttestationDescription.WithDate
                content = content.copy(
                    attestation = currentAttestation?.copy(
                        validatedDate = if (isValidDate) local else null,
                        dateValidationErrorMessage = currentAttestation.dateErrorMessage,
                        showDateError = !isValidDate
                    )
                )
                isValidDate
            },
            onSubmit = { date -> doOnSubmit(date) },
            showDateError = false,
            socialActivityDescription = resources.getString(R.string.social_activity_description, rewardsAmount)
        )
    }

    /**
     * Accepts dates from startValidationDate to the current time, both ends included; a date equal
     * to startValidationDate passes because isBefore is false, and null always fails.
     */
    private fun validateDate(date: LocalDateTime?): Boolean {
        return date != null && date.isBefore(startValidationDate).not() && date.isAfter(LocalDateTime.now()).not()
    }

    /**
     * Sends the attestation result event; the flag becomes the lowercase string true or false,
     * using Locale.US so the device locale does not affect it.
     */
    internal suspend fun sendAttestationCompletedAnalytic(uiSection: String, success: Boolean) {
        val successfulString = success.toString().lowercase(Locale.US)
        analyticInteractor.onCustomEvent(
            "Rewards Activity Digital Self Attestation Completed",
            uiSection,
            "submit-attestation",
            mapOf("Successful" to successfulString)
        )
    }

    /**
     * Shown only when there is a turnaround time and the activity is not pending a transaction,
     * not complete, not locked by a gatekeeper, not expired and not upcoming; no activity gives
     * false.
     */
    private fun shouldDisplayActTurnaround(activityData: POActivityData?): Boolean {
        return activityData
            ?.run {
                activityInfo.turnaroundTime.isNullOrEmpty().not() &&
                    activityInfo.fulfillmentStatus != PORewardActivityStatusData.PENDING_TRANSACTION &&
                    !isActivityComplete() &&
                    gatekeeper?.isLocked.orFalse()
                        .not() &&
                    !isActivityExpired() &&
                    !isActivityUpcoming()
            }.orFalse()
    }

    /**
     * Complete activities show the timer text while fulfillment is pending and the completed text
     * otherwise; every other status, and a missing activity, use the incomplete text.
     */
    @StringRes
    private fun getActivityStatusDescriptionId(activityData: POActivityData?): Int {
        return activityData?.run {
            when (status) {
                POStatusData.COMPLETE -> {
                    if (activityInfo.fulfillmentStatus == PORewardActivityStatusData.PENDING_TRANSACTION)
                        R.string.green_timer
                    else
                        R.string.completed_activity
                }

                else -> {
                    R.string.incomplete_activity
                }
            }
        } ?: R.string.incomplete_activity
    }

    /**
     * Plain navigation, so the proof screen's outcome does not return to this ViewModel.
     */
    private fun navigateToReimbursementProof(activityTitle: String, submissionLabelText: String) {
        navigate(
            ActivityDetailsFragmentDirections.toReimbursementProofAttestationFragment(
                activityTitle,
                submissionLabelText
            )
        )
    }

    /**
     * Runs a completion that was stored in the content for the next start, then clears it so later
     * starts do not repeat it.
     */
    fun onStart() {
        content.onStartAttestationData?.let {
            completeAttestation(
                captchaToShow = it.captchaToShow,
                targetCompletedCount = it.targetCompletedCount,
                completionData = it.completionData
            )
            content = content.copy(onStartAttestationData = null)
        }
    }

    /**
     * Returns true only when the date attestation was submitted; otherwise the form is updated
     * with its errors and false is returned, and a screen without a date attestation just returns
     * false after tracking.
     */
    fun dateAttestationOnCompletedClicked(date: LocalDateTime?): Boolean {
        var selectedDate = date
        trackDateCtaAnalyticEvent()
        val attestation = content.attestation
        if (attestation is AttestationDescription.WithDate) {
            val isValidDate = validateDate(date)
            var errorMessage = ""
            val isDateError: Boolean
            val isMandatoryError: Boolean

            // If activity is social, show alert if user did not select at least 1 activity.
            if (isSocialActivity) {
                // The social activity needs a valid date and at least one ticked sub-activity
                // before it submits.
                if (date != null && isValidDate && checkedSocialActivities.isNotEmpty()) {
                    attestation.onSubmit(date)
                    return true
                }
                // A missing date and an invalid date show different messages; a valid date with no
                // ticked activity shows no date error.
                if (date == null) {
                    errorMessage = resources.getString(R.string.social_activity_empty_date_error_message)
                    isDateError = true
                } else if (isValidDate) {
                    isDateError = false
                } else {
                    errorMessage = attestation.dateErrorMessage
                    isDateError = true
                }
                // For example, a valid date with nothing ticked gives no date error but the
                // mandatory error, and keeps the chosen date.
                if (checkedSocialActivities.isEmpty()) {
                    isMandatoryError = true
                } else {
                    isMandatoryError = false
                    // When activities are ticked but the date failed, the chosen date is cleared.
                    selectedDate = null
                }
            } else {
                // For other activities every path past this check is an error, so the date error
                // is always shown and the date cleared.
                if (date != null && isValidDate) {
                    attestation.onSubmit(date)
                    return true
                }
                if (date == null) {
                    errorMessage = resources.getString(R.string.attest_empty_date_error_message)
                } else if (!isValidDate) {
                    errorMessage = attestation.dateErrorMessage
                }
                isMandatoryError = false
                isDateError = true
                selectedDate = null
            }
            content = content.copy(
                attestation = attestation.copy(
                    validatedDate = selectedDate,
                    dateValidationErrorMessage = errorMessage,
                    showDateError = isDateError,
                    showSocialActivityError = isMandatoryError
                )
            )
        }

        return false
    }

    /** Tracks the date icon selection (UHC only). **/
    fun trackDateIconSelectedAnalyticEvent() {
        // Does nothing unless isUhc is true.
        if (!appInfo.isUhc) return

        trackPageNav(
            adobeEventInfo = AdobeEventInfo(AdobeTriggerInfo("rallyapp:button:date of service"))
        )
    }

    /**
     * Tracked on every tap of the completed button, before any validation.
     */
    private fun trackDateCtaAnalyticEvent() {
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(AdobeTriggerInfo("rallyapp:button:i have completed this"))
        )
    }

    /**
     * Turns a sub-activity into a list row whose taps go to onActivityItemClicked, with this
     * activity as the parent.
     */
    private fun asSubActivityItemContent(
        activityData: POActivityData,
        parentIdData: POActivityParentIdData,
        displayActivityAmount: Boolean
    ) = ActivityDetailsItemContent.SubActivityItemContent(
        activityData.toPoActivityItemContent(
            displayActivityAmount,
            resources,
            appInfo,
            ::onActivityItemClicked,
            parentIdData
        )
    )

    /**
     * Builds the sub-activity list, with the count line first; when the parent is completed the
     * completed group comes first and the rest follow under an "other" header, otherwise the
     * remaining items come first with no header and the completed group follows.
     */
    private fun getSubActivityContentList(
        subActivities: List<POActivityData>?,
        kOfNDescription: String,
        isParentCompleted: Boolean,
        displayActivityAmount: Boolean
    ): List<ActivityDetailsItemContent>? {
        // Null or empty input gives null, which hides the list section.
        if (subActivities?.isEmpty() == true || subActivities == null) return null

        val allActivities = ArrayList<ActivityDetailsItemContent>()
        val remainingActivities = ArrayList<ActivityDetailsItemContent>()
        val completedActivities = ArrayList<ActivityDetailsItemContent>()

        allActivities += ActivityDetailsItemContent.DescriptionContent(kOfNDescription)

        // Every row gets this activity's id, start time and status as its parent data.
        val poActivityParentIdData = POActivityParentIdData(
            activityId,
            startLocalDateTime,
            status
        )

        subActivities.forEach { activityData ->
            val isAmountVisible = activityData.activityInfo.rewardValue?.let {
                it.toInt() > 0
            } ?: false && displayActivityAmount
            val isActivityComplete = activityData.isActivityComplete()

            // A sub-activity counts as completed when it is complete and has no repeat info, or
            // its repetitions are complete or unknown, since only an explicit false fails the
            // check.
            if (isActivityComplete &&
                (activityData.repeatInfo == null || activityData.repeatInfo?.areRepetitionsComplete() != false)
            ) {
                // The completed header is added once, before the first completed row.
                if (completedActivities.isEmpty()) {
                    completedActivities += ActivityDetailsItemContent.SubHeaderContent(
                        resources.getString(R.string.po_section_completed_title)
                    )
                }
                completedActivities += asSubActivityItemContent(
                    activityData = activityData,
                    parentIdData = poActivityParentIdData,
                    displayActivityAmount = isAmountVisible
                )
            } else {
                // The "other" header is only used when the parent is completed, because only then
                // does this group follow the completed one.
                if (remainingActivities.isEmpty() && isParentCompleted) {
                    remainingActivities += ActivityDetailsItemContent.SubHeaderContent(
                        resources.getString(R.string.po_section_other_title)
                    )
                }
                remainingActivities += asSubActivityItemContent(
                    activityData = activityData,
                    parentIdData = poActivityParentIdData,
                    displayActivityAmount = isAmountVisible
                )
            }
        }

        // For example, with a completed parent, 2 done and 1 open sub-activity, the order is the
        // count line, the completed header, 2 rows, the other header and 1 row.
        if (isParentCompleted) {
            allActivities += completedActivities
            allActivities += remainingActivities
        } else {
            allActivities += remainingActivities
            allActivities += completedActivities
        }

        return allActivities
    }

    /**
     * Creates a ActivityProgressData object with the activity data's repeat info or completed data.
     *
     * @param poActivity The poActivity data object.
     * @return The ActivityProgressData object or null if repeatInfo and completedData are empty.
     */
    private fun getActivityProgressData(poActivity: POActivityData): ActivityProgressData? {
        // The repeat header only appears for repeatable activities; the counts come from repeat
        // info first and from completed data otherwise, and a missing count returns null.
        val showProgressBar = poActivity.repeatInfo != null
        val maxCount: Int = poActivity.repeatInfo?.repeatCount
            ?: poActivity.completedData?.max
            ?: return null
        val completedCount: Int = poActivity.repeatInfo?.completedCount
            ?: poActivity.completedData?.count
            ?: return null
        // A maximum of 0 hides the complete count.
        val shouldDisplayMaxCount = maxCount > 0
        // The repeat-limit text is shown only when both its display values are present, although
        // it is always formatted below.
        val shouldDisplayRURAInfo = poActivity.repeatInfo?.repeatUntilRewardAmountDisplay != null &&
            poActivity.repeatInfo?.rewardAmountEarnedDisplay != null
        val progressBarText = resources.getString(
            R.string.po_activity_multiple_status_x_out_of_y,
            completedCount.toString(),
            maxCount.toString()
        )
        // The icon is shown only for a maximum of 5 or less; for example completed data with count
        // 1 and max 3 shows the icon and the text with 1 and 3, but no repeat header.
        val showProgressText = maxCount <= 5
        val progressText = resources.getString(
            R.string.po_activity_RURA_repeat_limit_text,
            poActivity.repeatInfo?.repeatUntilRewardAmountDisplay
        )

        return ActivityProgressData(
            showRepeatableHeader = showProgressBar,
            completedCount = completedCount,
            maxCount = maxCount,
            showCompleteCount = shouldDisplayMaxCount,
            completedStatusText = progressBarText,
            showIcon = showProgressText,
            RURAText = progressText,
            showRURAText = shouldDisplayRURAInfo
        )
    }
}
